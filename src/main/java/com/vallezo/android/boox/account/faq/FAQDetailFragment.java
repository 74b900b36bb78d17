/*
 * Shows one FAQ entry: the title in a TextView and the HTML body in a WebView, both read from the
 * fragment arguments. After the view is created, initViews sets up the toolbar, applies the shared
 * WebView settings and then fills in the content.
 */
package com.vallezo.android.boox.account.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.base.BaseFragment;
import com.vallezo.android.boox.databinding.FragmentFaqDetailBinding;
import com.vallezo.android.sdk.base.utils.ViewUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.nio.charset.Charset;

public class FAQDetailFragment extends BaseFragment {
    public static final String INTENT_DATA_KEY_TITLE = "intent_data_key_title";
    public static final String INTENT_DATA_KEY_CONTENT = "intent_data_key_content";
    /**
     * Set in onCreateView and read by initViews, so it is only valid once the view exists.
     */
    private FragmentFaqDetailBinding binding;

    /**
     * Builds the same argument bundle that FAQDetailActivity puts in its intent.
     */
    public static FAQDetailFragment getInstance(String title,String content) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_DATA_KEY_TITLE,title);
        bundle.putString(INTENT_DATA_KEY_CONTENT,content);
        return getInstance(bundle);
    }

    public static FAQDetailFragment getInstance(Bundle args) {
        FAQDetailFragment container = new FAQDetailFragment();
        container.setArguments(args);
        return container;
    }

    @Override
    public void onActionBarHomeClick() {
        requireActivity().finish();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the root view takes its size from the container it is added
        // to.
        binding = FragmentFaqDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        setActionBar(binding.toolbar);
        // The settings are applied before fillContent so that they hold when the HTML loads.
        ViewUtils.initDefaultWebViewSetting(binding.webView);
        fillContent(binding.faqDetailTitle, binding.webView);
    }

    private void fillContent(TextView titleView, WebView webView) {
        // Reads the arguments supplied by getInstance or by the activity's intent extras; the
        // fragment needs these arguments to be present.
        titleView.setText(getArguments().getString(INTENT_DATA_KEY_TITLE));
        String content = getArguments().getString(INTENT_DATA_KEY_CONTENT);

        // Blank or missing content leaves the WebView empty, while the title is still shown.
        if (StringUtils.isNotBlank(content)) {
            // The viewport tag makes the page as wide as the screen at scale 1.0, so the HTML is
            // not shown as a zoomed-out desktop page.
            StringBuilder builder = new StringBuilder("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">")
                    .append(content.replace("\\n",""));
            // A null base URL means relative links in the content have no base to resolve against;
            // the content is decoded with the device's default charset.
            webView.loadDataWithBaseURL(null, builder.toString(), "text/html", Charset.defaultCharset().name(), null);
        }
    }
}
