/*
 * Lets the binder and spacing decoration fetch the row item at an adapter position.
 */
package com.sollania.app.android.abonnement.sku;

public interface SkuSource {
    SkuItem getItem(int position);
}
