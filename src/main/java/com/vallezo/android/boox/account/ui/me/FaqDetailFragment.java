/*
 * Shows one FAQ entry, with the title in a TextView and the HTML content in a WebView. The
 * arguments hold the title and content under the two key constants; they are set either from
 * separate strings or from a ready Bundle such as FaqDetailActivity's intent extras. On view
 * creation, initViews styles the status bar and toolbar, configures the WebView and then loads the
 * content, so the settings already apply when the page loads.
 */
package com.vallezo.android.boox.account.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.databinding.FragmentFaqDetailBinding;
import com.vallezo.android.sdk.utils.StringUtils;

import java.nio.charset.Charset;

public class FaqDetailFragment extends BaseFragment {
    /**
     * The same keys are written by FaqDetailActivity.startFaqDetailActivity into its intent
     * extras, which become this fragment's arguments.
     */
    public static final String INTENT_DATA_KEY_TITLE = "intent_data_key_title";
    public static final String INTENT_DATA_KEY_CONTENT = "intent_data_key_content";
    private FragmentFaqDetailBinding binding;

    private void configureWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // Uses the platform default charset, the same one passed to loadDataWithBaseURL, so both agree on the
        // encoding.
        webSettings.setDefaultTextEncodingName(Charset.defaultCharset().name());
        // JavaScript is enabled so scripts inside the FAQ HTML run, and both zoom settings allow
        // pinch zoom with the built-in controls.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    private void loadContent(TextView textView, WebView webView) {
        Bundle bundle = getArguments();
        // A key that is not in the Bundle yields null, and the empty checks below then skip that
        // view.
        String title = bundle.getString(INTENT_DATA_KEY_TITLE);
        String content = bundle.getString(INTENT_DATA_KEY_CONTENT);
        // A null or empty title keeps whatever text the layout already has.
        if (!StringUtils.isNullOrEmpty(title)) {
            textView.setText(title);
        }
        if (!StringUtils.isNullOrEmpty(content)) {
            // Strips the literal two-character sequence backslash then n, not real newlines:
            // "a\nb" as stored text becomes "ab". A null base URL makes the page load with an
            // about:blank origin.
            webView.loadDataWithBaseURL(null, content.replace("\\n", ""), "text/html", Charset.defaultCharset().name(), null);
        }
    }

    public static FaqDetailFragment getInstance(String title, String content) {
        FaqDetailFragment fragment = new FaqDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_DATA_KEY_TITLE, title);
        bundle.putString(INTENT_DATA_KEY_CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActionBarHomeClick() {
        getActivity().finish();
    }

    private void initViews() {
        setFakeStatusHeightAndColor(binding.fakeStatusBar);
        setStatusMode();
        setActionBar(binding.toolbar);
        configureWebView(binding.webView);
        loadContent(binding.faqDetailTitle, binding.webView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFaqDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * The given Bundle is set as the arguments as it is, so it must already use
     * INTENT_DATA_KEY_TITLE and INTENT_DATA_KEY_CONTENT.
     */
    public static FaqDetailFragment getInstance(Bundle bundle) {
        FaqDetailFragment fragment = new FaqDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
