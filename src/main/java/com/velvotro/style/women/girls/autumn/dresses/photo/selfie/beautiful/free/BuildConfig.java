package com.velvotro.style.women.girls.autumn.dresses.photo.selfie.beautiful.free;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = true;
}
