/*
 * Shows weekly reading statistics as a line chart of minutes per weekday, plus a horizontal list
 * of books taken from the view model's finishReadBookList. onCreateView inflates the binding,
 * creates the view model and gives it the status layout, then sets up the chart and list before
 * loading data. The view model sends each week's per-day values through the updateChart callback,
 * both on the first load and for the previous and next week buttons. Tapping a book queries its
 * local metadata and opens a detail dialog. With no network the error layout is shown, and its
 * retry click reloads.
 */
package com.vallezo.android.boox.reader.ui.statistics;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.base.BaseRootFragment;
import com.vallezo.android.boox.common.rxbinding.RxView;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.StatusLayoutManagerUtils;
import com.vallezo.android.boox.common.view.HorizontalScrollItemDecoration;
import com.vallezo.android.boox.databinding.FragmentReadingStatisticsBinding;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.library.action.LoadMetadataAction;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.reader.ui.book.BookDetailDialog;
import com.vallezo.android.boox.reader.ui.statistics.view.ScaleXAxisRenderer;
import com.vallezo.android.boox.reader.ui.statistics.view.StatisticsBookListAdapter;
import com.vallezo.android.boox.reader.ui.statistics.viewmodel.StatisticsViewModel;
import com.vallezo.android.sdk.base.utils.NetworkUtil;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.bakumon.statuslayoutmanager.library.OnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class ReadStatisticsMainFragment extends BaseRootFragment implements OnStatusChildClickListener {
    /**
     * Size of the x axis day labels, passed to XAxis.setTextSize.
     */
    private static final float AXIS_TEXT_SIZE = 15.0f;

    private FragmentReadingStatisticsBinding binding;
    private StatusLayoutManager statusLayoutManager;
    private StatisticsViewModel viewModel;

    @Override
    public void onActionBarHomeClick() {
        // The toolbar home button acts the same as the system back button.
        requireActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before getStatusLayoutManager runs, because the status layout is
        // built around binding.contentLayout.
        binding = FragmentReadingStatisticsBinding.inflate(inflater);
        // The view model is scoped to this fragment, so it lives as long as the fragment does.
        viewModel = new ViewModelProvider(this).get(StatisticsViewModel.class);
        viewModel.setStatusLayoutManager(getStatusLayoutManager());
        binding.setModel(viewModel);
        initView();
        initData();
        return binding.getRoot();
    }

    /**
     * Turns the per-day values into chart points, with the list index as x and the value as y,
     * then replaces the chart's data. An empty list gives a data set with no points.
     */
    private void updateChart(List<Integer> data) {
        ArrayList<Entry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            values.add(new Entry(i, data.get(i)));
        }

        LineDataSet set1 = new LineDataSet(values, "");
        // This overload takes color resource ids and resolves them through the context, so the raw
        // R.color id is passed rather than a color value.
        set1.setColors(new int[]{R.color.bottom_navi_text_selected_color}, getContext());
        set1.setGradientColor(ResManager.getColor(R.color.bottom_navi_text_selected_color), Color.WHITE);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawVerticalHighlightIndicator(false);
        set1.setCircleRadius(5);
        set1.setLineWidth(1.5f);
        set1.setCircleColors(new int[]{R.color.bottom_navi_text_selected_color}, getContext());
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point values are minutes, so they are cast to long and multiplied out to
                // milliseconds: 90 becomes 90 × 60 × 1000 = 5,400,000 ms, which is then formatted
                // with the hour and minute symbols.
                return DateTimeUtil.formatDuration((long) value * 60 * 1000, getString(R.string.hour_symbol), getString(R.string.minute_symbol));
            }
        });

        LineData lineData = new LineData(Collections.singletonList(set1));
        binding.readChart.setData(lineData);
        binding.readChart.invalidate();//刷新
    }

    private void initXAxis(LineChart lineChart) {
        List<String> dayNames = Arrays.asList(ResManager.getStringArray(R.array.day_of_week_list));
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(AXIS_TEXT_SIZE);//设置轴文字的大小
        xAxis.setTextColor(ResManager.getColor(R.color.item_sub_title_text_color));//设置轴文字的颜色
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The x value of a point is its day index, so for example 0 is labelled with the
                // first entry of day_of_week_list.
                return StringUtils.safelyGetStr(CollectionUtils.getElement(dayNames, (int) value));
            }
        });

        xAxis.setAxisMinimum(0);
        // With seven day names the axis runs from 0 to 6, which matches the x values updateChart
        // gives a seven-item list.
        xAxis.setAxisMaximum(dayNames.size() - 1);
    }

    /**
     * Created lazily on first use and reused afterwards. Its child click listener is this
     * fragment, which is how the error layout's retry reaches onErrorChildClick.
     */
    private StatusLayoutManager getStatusLayoutManager() {
        if (statusLayoutManager == null) {
            statusLayoutManager = StatusLayoutManagerUtils.getDefault(binding.contentLayout).setOnStatusChildClickListener(this).build();
        }
        return statusLayoutManager;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initChart() {
        // Scaling, dragging, zooming and drag highlighting are all turned off, so the chart is a
        // fixed, read-only view of one week.
        binding.readChart.setScaleEnabled(false);
        binding.readChart.setDragEnabled(false);
        // ScaleXAxisRenderer draws each vertical grid line as a short tick rising from the bottom
        // of the content area.
        binding.readChart.setXAxisRenderer(new ScaleXAxisRenderer(binding.readChart));
        binding.readChart.setDescription(null);
        binding.readChart.setDragEnabled(false);
        binding.readChart.setPinchZoom(false);
        binding.readChart.setDoubleTapToZoomEnabled(false);
        binding.readChart.setHighlightPerDragEnabled(false);

        Legend legend = binding.readChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);

        // Both y axes are hidden, so only the day labels and the formatted values on the points
        // show what each day holds.
        binding.readChart.getAxisRight().setEnabled(false);
        binding.readChart.getAxisLeft().setEnabled(false);

        initXAxis(binding.readChart);

    }

    private void initBookList() {
        StatisticsBookListAdapter finishReadBookListAdapter = new StatisticsBookListAdapter() {
            @Override
            public void onItemClick(View view, StatisticsDataBean book) {
                loadBookMetadata(book);
            }
        };
        float margin = ResManager.getDimension(R.dimen.note_item_decoration_margin);
        binding.contentView.addItemDecoration(new HorizontalScrollItemDecoration(margin));
        binding.contentView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // A null list is ignored, so the adapter keeps showing the previous list.
        viewModel.finishReadBookList.observe(getViewLifecycleOwner(), books -> {
            if (books == null) {
                return;
            }
            finishReadBookListAdapter.setList(books);
        });
        binding.contentView.setAdapter(finishReadBookListAdapter);
    }

    private void initData() {
        // When there is no connection, no request is made and the error layout is shown instead.
        if (NetworkUtil.isNetworkConnected(requireContext())) {
            viewModel.loadUserReadingStatics(this::updateChart);
        } else {
            getStatusLayoutManager().showErrorLayout();
        }
    }

    private void initView() {
        setActionBar(binding.toolbar);
        initChart();
        initBookList();
        RxView.onShortClick(binding.prevWeek, this::onPrevWeekClick);
        RxView.onShortClick(binding.nextWeek, this::onNextWeekClick);
    }

    private void onPrevWeekClick(View view) {
        // The view model decides which week to load. The fragment only redraws from the list it is
        // handed.
        viewModel.loadLastWeekStatistics(this::updateChart);
    }

    private void onNextWeekClick(View view) {
        viewModel.loadNextWeekStatistics(this::updateChart);
    }

    private void showBookDetailDialog(List<SyncMetadataModel> books) throws Exception {
        // Only the first result is used. When nothing matched, no dialog is shown.
        SyncMetadataModel book = CollectionUtils.getFirst(books);
        if (book != null) {
            new BookDetailDialog(requireContext(), book).show();
        }
    }

    private void loadBookMetadata(StatisticsDataBean book) {
        // Looks up the book's metadata by matching its docId against uniqueId. Together with the
        // other filters and a limit of 1, the result is at most one record.
        QueryArgs queryArgs = new QueryArgs()
                .andWith(CouchUtils.notCommitDocExpression())
                .andWith(CBQueryHelper.equalExpression(book.getDocId(), "uniqueId"))
                .andWith(CBQueryHelper.equalExpression(Integer.valueOf(4), "modeType"))
                .setLimit(1);
        // The dialog is opened in doOnNext, so an exception from showBookDetailDialog goes to the
        // error handler, which prints the stack trace. The onNext handler itself does nothing.
        new LoadMetadataAction(queryArgs)
                .build()
                .doOnNext(this::showBookDetailDialog)
                .subscribe(books -> {
                }, Throwable::printStackTrace);
    }

    @Override
    public void onErrorChildClick(View v) {
        // A retry while still offline only shows a toast, which leaves the error layout in place.
        if (!NetworkUtil.isNetworkConnected(requireContext())) {
            ToastUtils.show(R.string.network_not_connected);
            return;
        }
        initData();
    }

    @Override
    public void onCustomerChildClick(View v) {

    }

    @Override
    public void onEmptyChildClick(View v) {

    }
}
