/*
 * Stand-in for the app's in-app billing helper (see README). It reaches no store: every product
 * answers unpaid, and a purchase buys nothing.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

public class InAppBilling {
	/** The category products, in the index order of ChooseSkinSubActivity's map. */
	public static final String[] ProductList = { "com.example.minecraft.anime", "com.example.minecraft.boys",
			"com.example.minecraft.girls", "com.example.minecraft.games", "com.example.minecraft.lol",
			"com.example.minecraft.movies" };

	public InAppBilling(Activity activity) {
	}

	/** Whether the product at this index of ProductList is bought: never, here. */
	public static boolean GetPurchaseStatus(int index) {
		return false;
	}

	/** No store to ask: the purchase flow ends unbought. */
	public void LaunchPurchase(String productId) {
	}

	/** No purchase result comes back, so no activity result is the helper's. */
	public boolean HandleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void OnDestroy() {
	}
}
