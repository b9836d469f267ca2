/*
 * Fills a promotional screen from ad data that AdDataStore keeps as JSON: a logo, a description,
 * and a button text that may also carry a heading. Skip opens MainActivity with comeFromDemo set
 * and finishes this screen. The navigate button opens the configured store URL, and back finishes
 * the whole task affinity. Every ChangeStatus read is null-checked, so a missing section leaves
 * its views empty.
 */
package com.quaroria.flashalert.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.module.model.AdDataResponse;
import com.common.module.model.ChangeStatus;
import com.google.gson.Gson;
import com.quaroria.flashalert.R;

import app.databinding.DemoBinding;

import interfaces.ActivityCallback;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import utils.AdDataStore;

public final class DemoActivity extends BaseActivity<DemoBinding> implements View.OnClickListener {

    /**
     * Kept from init so onClick can read the store URL without parsing the JSON again.
     */
    private AdDataResponse adDataResponse;

    public DemoActivity() {
        super(DemoBindingInflater.INSTANCE);
    }

    @Override
    protected ActivityCallback getActivityCallback() {
        return null;
    }


    @Override
    protected boolean handleBackPress() {
        finishAffinity();
        return true;
    }

    /**
     * A null URL does nothing; otherwise the URI is handed to whatever app handles ACTION_VIEW for
     * it.
     */
    private void openPlayStore(String url) {
        if (url != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Calling finish keeps the demo out of the back stack once the user moves on.
     */
    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        finish();
    }

    private void setupClickListeners() {
        getBinding().tvNavigate.setOnClickListener(this);
        getBinding().tvSkip.setOnClickListener(this);
    }

    private void init() {

        String string = AdDataStore.getAdData(this);
        Object fromJson = new Gson().fromJson(string, AdDataResponse.class);
        // Throws if Gson returns null, so the stored JSON must decode to an object.
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        AdDataResponse adDataResponse = (AdDataResponse) fromJson;
        this.adDataResponse = adDataResponse;
        String navigateText = null;

        ChangeStatus changeStatus = adDataResponse.getChangeStatus();

        // A failure while starting the image load is caught and printed, so the description and
        // buttons are still filled.
        try {
            Glide.with(this).load(changeStatus != null ? changeStatus.getAppLogo() : null).into(this.getBinding().ivAppLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.getBinding().tvDescription.setText(changeStatus != null ? changeStatus.getDescription() : null);

        // The button text may hold a heading and a button label separated by "##"
        boolean hasTwoParts = false;
        // Example: "Try it##Install now" gives heading "Try it" and button "Install now". "A##B##"
        // also counts as two parts once the trailing empty part is dropped. "A##B##C", or text
        // without ##, goes whole onto the button.
        if (changeStatus != null) {
            String buttonText = changeStatus.getButtonText();
            if (buttonText != null) {
                // Kotlin's Regex.split with limit 0 keeps trailing empty strings, which is why the
                // loop below trims them.
                List<String> split = new Regex("##").split(buttonText, 0);
                // Drop trailing empty parts
                List<String> parts = CollectionsKt.emptyList();
                if (!split.isEmpty()) {
                    ListIterator<String> iterator = split.listIterator(split.size());
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().length() != 0) {
                            // After previous(), nextIndex is the index of the last non-empty part,
                            // so take keeps everything up to and including it.
                            parts = CollectionsKt.take(split, iterator.nextIndex() + 1);
                            break;
                        }
                    }
                }
                String[] strArr = parts.toArray(new String[0]);
                // Exactly two parts selects the heading layout; zero, one, or three or more parts
                // do not.
                hasTwoParts = strArr.length == 2;
            }
        }

        TextView textView;
        if (hasTwoParts) {
            // The same split and trim runs again here, and hasTwoParts guarantees that indexes 0
            // and 1 exist.
            String buttonText2 = changeStatus.getButtonText();
            String[] strArr2 = null;
            if (buttonText2 != null) {
                List<String> split2 = new Regex("##").split(buttonText2, 0);
                // Drop trailing empty parts
                List<String> parts2 = CollectionsKt.emptyList();
                if (!split2.isEmpty()) {
                    ListIterator<String> iterator2 = split2.listIterator(split2.size());
                    while (iterator2.hasPrevious()) {
                        if (iterator2.previous().length() != 0) {
                            parts2 = CollectionsKt.take(split2, iterator2.nextIndex() + 1);
                            break;
                        }
                    }
                }
                strArr2 = parts2.toArray(new String[0]);
            }

            this.getBinding().tvHeading.setText(strArr2 != null ? strArr2[0] : null);
            textView = this.getBinding().tvNavigate;
            if (strArr2 != null) {
                navigateText = strArr2[1];
            }
        } else {
            textView = this.getBinding().tvNavigate;
            if (changeStatus != null) {
                navigateText = changeStatus.getButtonText();
            }
        }
        textView.setText(navigateText);
        this.setupClickListeners();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    @Override
    public void onClick(View view) {

        // Skip is checked first; any view other than tvNavigate, or null, is ignored.
        if (view != null && view.getId() == R.id.tvSkip) {
            navigateToMain();
            return;
        } else if (view == null || view.getId() != R.id.tvNavigate) {
            return;
        }
        AdDataResponse adDataResponse = this.adDataResponse;
        ChangeStatus changeStatus = adDataResponse.getChangeStatus();
        openPlayStore(changeStatus != null ? changeStatus.getPlayStoreUrl() : null);
    }
}
