package com.unionpay.mobile.android.resource;

/** Anchors the class loader that DrawableCache reads the packed bitmaps (assets/data.bin) from. */
final class AppResources {
}
