/*
 * At startup the app asks AccountManager for the device's "com.google" accounts through
 * getAccount, which yields the first such account or null.
 */
package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public class Application extends android.app.Application {

	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		AccountManager accountManager = AccountManager.get(getBaseContext());
		getAccount(accountManager);
	}

	/**
	 * Any exception from the lookup, including one caused by a missing account permission, is
	 * swallowed and also yields null, so a caller needs only a null check.
	 */
	public static Account getAccount(AccountManager accountManager) {
		try {
			@SuppressLint("MissingPermission") Account[] accounts = accountManager.getAccountsByType("com.google");
			Account account;
			if (accounts.length > 0) {
				account = accounts[0];
			} else {
				account = null;
			}
			return account;
		} catch (Exception e) {
		}
		return null;
	}
}
