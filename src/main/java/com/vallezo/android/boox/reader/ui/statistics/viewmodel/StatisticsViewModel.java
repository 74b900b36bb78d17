/*
 * Drives a reading-statistics screen by filling data-binding fields and LiveData from two
 * asynchronous requests. One request returns the user's overall totals and recently finished
 * books; the other returns one week's reading time. statisticsDate is the date that picks the week
 * on show: the current, previous and next week methods derive a date from it and all go through
 * loadWeekStatistics. That method either serves a per-date cache or fetches the week, then applies
 * it and hands the daily minutes to the caller's Consumer. setStatusLayoutManager must be called
 * before loadUserReadingStatics, because that load and its callbacks switch the manager's layouts.
 */
package com.vallezo.android.boox.reader.ui.statistics.viewmodel;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.hjq.toast.ToastUtils;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.AccountBundle;
import com.vallezo.android.boox.common.model.ObservableViewModel;
import com.vallezo.android.boox.reader.action.statistics.GetReadTimeWeekStatisticsAction;
import com.vallezo.android.boox.reader.action.statistics.GetStatisticsAction;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeDayBean;
import com.vallezo.android.sdk.data.model.statistics.ReadTimeStatisticsBean;
import com.vallezo.android.sdk.data.model.statistics.StatisticsDataBean;
import com.vallezo.android.sdk.data.model.statistics.UserStatisticsBean;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class StatisticsViewModel extends ObservableViewModel {

    private static final String logTag = StatisticsViewModel.class.getSimpleName();

    /**
     * Holds a View visibility constant rather than a flag, so a layout can bind it directly; it
     * stays GONE until user statistics arrive with at least one finished book.
     */
    public final ObservableField<Integer> showBookList = new ObservableField<>(View.GONE);
    public final ObservableField<String> recentFinishedBookTitle = new ObservableField<>();
    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> dayReadTime = new ObservableField<>();
    public final ObservableField<String> readingCount = new ObservableField<>();
    public final ObservableField<String> finishReadCount = new ObservableField<>();
    public final ObservableField<String> totalReadTime = new ObservableField<>();
    public final ObservableField<String> notesCount = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();

    /**
     * Starts true and is replaced by the server's enable flag on each applied week, which shows or
     * hides the week-over-week rate.
     */
    public final ObservableBoolean showTimeRangeRateAdd = new ObservableBoolean(true);
    public final ObservableField<String> timeRangeAvgReadingTime = new ObservableField<>();
    public final ObservableField<String> timeRangeRateAdd = new ObservableField<>();
    public final ObservableField<String> timeRangeTotalReadingTime = new ObservableField<>();
    public final ObservableField<String> timeRangeStatisticsWeek = new ObservableField<>();
    public final ObservableField<String> currentDay = new ObservableField<>();

    /**
     * Keyed by the exact date string the week was requested with, not by week, so only dates
     * reached the same way hit the cache; entries are never evicted during the view model's life.
     */
    public final Map<String, ReadTimeStatisticsBean> dateReadTimeMapCache = new HashMap<>();
    public final MutableLiveData<List<StatisticsDataBean>> finishReadBookList = new MutableLiveData<>();

    private StatusLayoutManager statusLayoutManager;
    /**
     * A date string in DATE_FORMAT_YYYYMMDD_2 that starts as today; the next and previous week
     * steps are computed from it, and it moves when week data is applied.
     */
    private String statisticsDate;

    /**
     * Read from resources once when the class is first initialised and shared by every instance.
     */
    private static final int recentFinishCount = ResManager.getInteger(R.integer.statistics_recent_finish_book_count);

    public StatisticsViewModel(@NonNull Application application) {
        super(application);
        loadAccountInfo();
        statisticsDate = getCurrentDate();
    }

    /**
     * Formats the counts with unit strings; a null or empty recent-finished list hides the book
     * list, picks the empty title and still posts an empty list rather than null.
     */
    private void updateUserStatistics(UserStatisticsBean bean) {
        readingCount.set(getContext().getString(R.string.unit_book, bean.getRead()));
        finishReadCount.set(getContext().getString(R.string.unit_book, bean.getFinished()));
        notesCount.set(getContext().getString(R.string.unit_strip, bean.getNoteCount()));

        final long dayTime = DateTimeUtil.getDayTime(bean.getCurrentReadTime());
        dayReadTime.set(getContext().getString(R.string.day_read_time, DateTimeUtil.formatDuration(dayTime)));

        final long totalTime = bean.getTotalTime();
        totalReadTime.set(DateTimeUtil.formatDuration(totalTime));

        final List<StatisticsDataBean> recentFinished = bean.getRecentFinished();
        showBookList.set(CollectionUtils.isNullOrEmpty(recentFinished) ? View.GONE : View.VISIBLE);
        recentFinishedBookTitle.set(getContext().getString(CollectionUtils.isNullOrEmpty(recentFinished)
                ? R.string.recently_read_empty : R.string.recently_read));
        finishReadBookList.setValue(CollectionUtils.ensureList(recentFinished));
    }

    private void updateWeekStatistics(ReadTimeStatisticsBean bean) {
        // Both formatters are built from localised pattern resources on each call, because
        // SimpleDateFormat is not thread-safe to share.
        final SimpleDateFormat yearMonthDay = new SimpleDateFormat(ResManager.getString(R.string.format_year_month_day), Locale.getDefault());
        final SimpleDateFormat monthDay = new SimpleDateFormat(ResManager.getString(R.string.format_month_day), Locale.getDefault());

        final long now = DateTimeUtil.parse(bean.getNow().getStartDate(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);
        final long end = DateTimeUtil.parse(bean.getNow().getEndDate(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);

        // The range label repeats the year only on the start date, e.g. a start pattern with the
        // year and an end pattern without it give one year in the label.
        final String startDate = DateTimeUtil.format(now, yearMonthDay);
        final String endDate = DateTimeUtil.format(end, monthDay);
        timeRangeStatisticsWeek.set(startDate + "-" + endDate);

        final long totalTimeByDays = bean.getNow().getTotalTimeByDays();
        final long avgTime = bean.getNow().getAvgTime();
        timeRangeAvgReadingTime.set(getContext().getString(R.string.average_reading_time_this_week, DateTimeUtil.formatDuration(avgTime, ResManager.getString(R.string.hour_symbol), ResManager.getString(R.string.minute_symbol))));
        timeRangeTotalReadingTime.set(getContext().getString(R.string.total_reading_time_this_week, DateTimeUtil.formatDuration(totalTimeByDays, ResManager.getString(R.string.hour_symbol), ResManager.getString(R.string.minute_symbol))));

        // The rate text is set even when it is hidden, so the fields always hold the latest week.
        showTimeRangeRateAdd.set(bean.isEnableShowRate());
        final String rateAdd = bean.getRateAdd();
        timeRangeRateAdd.set(getContext().getString(R.string.compared_to_last_week, formatRateAdd(rateAdd)));
    }

    /**
     * A value that already starts with "+" is returned unchanged; any other value, unsigned or
     * negative, is handed to StringUtils.appendPrefix with "-" and "+".
     */
    public static String formatRateAdd(final String rateAdd) {
        if (StringUtils.startsWithIgnoreCase(rateAdd, "+")) {
            return rateAdd;
        }
        return StringUtils.appendPrefix(rateAdd, "-", "+");
    }

    private Context getContext() {
        return ResManager.getAppContext();
    }

    private String getCurrentDate() {
        return DateTimeUtil.getCurrentTime(DateTimeUtil.DATE_FORMAT_YYYYMMDD_2.toPattern());
    }

    private void dispatchWeekStatistics(final String date, final Consumer onNext, final ReadTimeStatisticsBean bean) throws Exception {
        applyWeekStatistics(date, bean, onNext);
    }

    private void onUserStatisticsLoaded(UserStatisticsBean bean) throws Exception {
        statusLayoutManager.showSuccessLayout();
    }

    private void onUserStatisticsError(final Throwable throwable) throws Exception {
        statusLayoutManager.showErrorLayout();
    }

    /**
     * The returned Disposable is not kept, hence the lint suppression; the empty error consumer
     * stops RxJava from raising an unhandled-error exception, and the toast in doOnError is the
     * only failure feedback.
     */
    @SuppressLint("CheckResult")
    private void loadWeekStatistics(final String date, final Consumer<List<Integer>> onNext) {
        // A cache hit is applied synchronously on the calling thread; a miss applies the result
        // inside doOnNext, so the caller's Consumer runs only when a fetch succeeds.
        final ReadTimeStatisticsBean bean = dateReadTimeMapCache.get(date);
        if (bean != null) {
            applyWeekStatistics(date, bean, onNext);
            return;
        }
        // cache empty, load statistics.
        new GetReadTimeWeekStatisticsAction(date).build()
                .doOnError(throwable -> ToastUtils.show(R.string.no_more_data))
                .doOnNext(loadedBean -> applyWeekStatistics(date, loadedBean, onNext)).subscribe(loadedBean -> { }, throwable -> { });
    }

    private void handleUserStatistics(@NonNull UserStatisticsBean bean) {
        updateUserStatistics(bean);
        Debug.d(logTag, "onLoadUserStatisticsBean" + bean);
    }

    /**
     * Every week that is shown, cached or fetched, passes through here, so the date, the cache
     * entry, the bound fields and the chart data stay in step.
     */
    private void applyWeekStatistics(final String date, final ReadTimeStatisticsBean bean, final Consumer<List<Integer>> onNext) {
        // statisticsDate moves only once data for the date is in hand, so a failed fetch leaves
        // the previous week as the anchor for the next step.
        if (!StringUtils.safelyEquals(statisticsDate, date)) {
            statisticsDate = date;
        }
        dateReadTimeMapCache.put(date, bean);
        updateWeekStatistics(bean);
        RxUtils.acceptItemSafety(onNext, collectDailyReadMinutes(bean.getNow().getDays()));
    }

    /**
     * Days later than today are skipped, so the current week yields fewer values than it has days;
     * the order of the server's list is kept.
     */
    private List<Integer> collectDailyReadMinutes(List<ReadTimeDayBean> days) {
        List<Integer> totalMinuteList = new ArrayList<>();
        for (ReadTimeDayBean day : days) {
            if (!DateTimeUtil.isLaterThanToday(day.getDate())) {
                // Integer division truncates, so a getDayTime value of 150000 gives 2 minutes.
                int totalMinute = (int) (DateTimeUtil.getDayTime(day.getTotalTime()) / 60000);
                totalMinuteList.add(totalMinute);
            }
        }
        return totalMinuteList;
    }

    /**
     * Without a login only the placeholder name is set, and avatarUrl keeps its earlier value.
     */
    private void loadAccountInfo() {
        AccountBundle accountBundle = AccountBundle.getInstance();
        if (accountBundle.isAlreadyLogin()) {
            name.set(accountBundle.getAccount().getDisplayName());
            avatarUrl.set(accountBundle.getAccount().getAvatarUrl());
        } else {
            name.set(ResManager.getString(R.string.unlogin));
        }
    }

    public String getStatisticsDate() {
        return statisticsDate;
    }

    /**
     * Does nothing when the anchor is already today, so a current week that is already shown is
     * not fetched again.
     */
    public void loadCurrentWeekStatistics(Consumer<List<Integer>> onNext) {
        final String currentDate = getCurrentDate();
        if (!StringUtils.safelyEquals(statisticsDate, currentDate)) {
            statisticsDate = currentDate;
            loadWeekStatistics(currentDate, onNext);
        }
    }

    /**
     * There is no lower bound; each call steps one week back from the anchor, and the anchor moves
     * only if that load succeeds.
     */
    public void loadLastWeekStatistics(Consumer<List<Integer>> onNext) {
        final Date statisticsDateObj = new Date(DateTimeUtil.parse(statisticsDate, DateTimeUtil.DATE_FORMAT_YYYYMMDD_2));
        Date preWeekDate = DateTimeUtil.getPreWeekDate(statisticsDateObj);
        final String preWeekDateStr = DateTimeUtil.formatDate(preWeekDate, DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);
        loadWeekStatistics(preWeekDateStr, onNext);
    }

    public void loadNextWeekStatistics(Consumer<List<Integer>> onNext) {
        final long currentTime = DateTimeUtil.parse(getCurrentDate(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);
        final long statisticsTime = DateTimeUtil.parse(statisticsDate, DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);
        final Date statisticsDateObj = new Date(statisticsTime);
        Date nextWeekDate = DateTimeUtil.getNextWeekDate(statisticsDateObj);
        // Refuses any week whose derived date lies after today's date parsed back from its own
        // string, so the user cannot page into the future.
        if (nextWeekDate.getTime() > currentTime) {
            ToastUtils.show(R.string.no_more_data);
            return;
        }
        final String nextWeekDateStr = DateTimeUtil.formatDate(nextWeekDate, DateTimeUtil.DATE_FORMAT_YYYYMMDD_2);
        loadWeekStatistics(nextWeekDateStr, onNext);
    }

    /**
     * Starts both requests at once; the loading layout covers only the user statistics, whose
     * success or error callbacks replace it, while the week load updates its fields separately.
     */
    public void loadUserReadingStatics(Consumer<List<Integer>> onNext) {
        currentDay.set(DateTimeUtil.getCurrentTime(DateTimeUtil.DATE_FORMAT_DD.toPattern()));
        statusLayoutManager.showLoadingLayout();
        new GetStatisticsAction()
                .setRecentFinishCount(recentFinishCount).build()
                .doOnNext(this::handleUserStatistics)
                .doOnNext(this::onUserStatisticsLoaded)
                .doOnError(this::onUserStatisticsError)
                .subscribe(bean -> { }, throwable -> { });
        // Uses the current anchor, so after paging the week shown stays the same, and it is served
        // from the cache if that date was already loaded.
        loadWeekStatistics(statisticsDate, onNext);
    }

    public void setStatusLayoutManager(StatusLayoutManager statusLayoutManager) {
        this.statusLayoutManager = statusLayoutManager;
    }

    /**
     * An empty bookList changes nothing.
     */
    public void updateBookList(List<StatisticsDataBean> bookList, int position) {
        if (bookList.isEmpty()) {
            return;
        }
        List<StatisticsDataBean> list = CollectionUtils.ensureList(finishReadBookList.getValue());
        // A single-item bookList removes only the entry at position in the current list; a larger
        // bookList clears the whole list and sets the empty title.
        if (bookList.size() == 1) {
            CollectionUtils.safelyRemove(list, position);
            finishReadBookList.setValue(list);
            recentFinishedBookTitle.set(getContext().getString(R.string.recently_read));
        } else {
            list.clear();
            finishReadBookList.setValue(list);
            recentFinishedBookTitle.set(getContext().getString(R.string.recently_read_empty));
        }
    }
}
