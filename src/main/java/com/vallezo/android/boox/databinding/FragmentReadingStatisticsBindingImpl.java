/*
 * Binds a StatisticsViewModel's observable fields to the views of a reading-statistics screen.
 * Most views get strings; three get their visibility from a boolean, from a non-blank check or
 * from an Integer. Changes reach the views through a dirty bit mask: setModel and the per-field
 * handlers reached from onFieldChange set bits under the object lock, requestRebind schedules
 * executeBindings, and executeBindings takes and clears the mask, re-reads only the fields whose
 * bits are set and pushes those values into their views. Each observed object has one local id, 0
 * for the model and 1 to 13 for its fields, and updateRegistration, onFieldChange and the dirty
 * bit (1 << id) all use that same id.
 */
package com.vallezo.android.boox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CustomDataBinding;
import com.vallezo.android.boox.reader.ui.statistics.viewmodel.StatisticsViewModel;
import com.vallezo.android.sdk.utils.StringUtils;

public class FragmentReadingStatisticsBindingImpl extends FragmentReadingStatisticsBinding {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression, mapped from resource id to their slot
        // in the bindings array. Slots 0 to 13 hold the root and the views that expressions drive,
        // so these take 14 to 19, within the array size of 20 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.tool_bar_title, 15);
        sViewsWithIds.put(R.id.content_layout, 16);
        sViewsWithIds.put(R.id.prev_week, 17);
        sViewsWithIds.put(R.id.next_week, 18);
        sViewsWithIds.put(R.id.read_chart, 19);
    }
    /**
     * The root and the week row with its label have no field in the parent class, so this class
     * keeps them itself, to clear their tags and, for the two week views, to bind them.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout statisticsWeekLayout;
    @NonNull
    private final TextView statisticsWeekText;

    public FragmentReadingStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 20-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentReadingStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observable ids (0 to 13) this binding can register. The casts
        // hand each slot to the parent's fields by position, so a slot index must match that
        // view's place in the layout mapping or the cast fails.
        super(bindingComponent, root, 14
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (ScrollView) bindings[16]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (ImageView) bindings[1]
            , (ImageView) bindings[18]
            , (ImageView) bindings[17]
            , (TextView) bindings[4]
            , (LineChart) bindings[19]
            , (TextView) bindings[15]
            , (Toolbar) bindings[14]
            , (TextView) bindings[6]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Each view is already held in a field, so its tag is cleared once the mapping is done.
        this.averageReadingTimeThisWeek.setTag(null);
        this.comparedToLastWeek.setTag(null);
        this.contentView.setTag(null);
        this.finishBook.setTag(null);
        this.highlightAnnotation.setTag(null);
        this.ivAvatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statisticsWeekLayout = (LinearLayout) bindings[11];
        this.statisticsWeekLayout.setTag(null);
        this.statisticsWeekText = (TextView) bindings[12];
        this.statisticsWeekText.setTag(null);
        this.readBook.setTag(null);
        this.totalDuration.setTag(null);
        this.totalReadingTimeThisWeek.setTag(null);
        this.tvNickName.setTag(null);
        this.tvReadingTime.setTag(null);
        // Tags the root so the binding can later be found again from its root view.
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings fills every view even before a
        // model is set. With no model, texts get null, both setViewVisibleOrGone calls get false
        // and contentView gets visibility 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which is enough because
                // 0x4000 appears in every mask in executeBindings and so stands for all of them.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the full-rebind bit, counts as pending; executeBindings resets
        // the mask to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 9 is known here, and it sets the model. Any other id leaves the binding
        // unchanged and returns false, telling the caller the variable was not taken. A non-null
        // object of another type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (9 == variableId) {
            setModel((StatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable StatisticsViewModel Model) {
        // Registers the new model under local id 0 so its whole-object change notifications reach
        // onModelChange; a null model leaves nothing observed under that id.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every mask of executeBindings, so a new model makes every field be
            // read again and re-registered.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 9, the id setVariable maps to the model,
        // changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable by the local id it was registered under.
        // The cast for each id matches the type registered for that id in executeBindings. An
        // unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onModelChange((StatisticsViewModel) object, fieldId);
            case 1 :
                return onAvatarUrlChange((ObservableField<String>) object, fieldId);
            case 2 :
                return onShowTimeRangeRateAddChange((ObservableBoolean) object, fieldId);
            case 3 :
                return onTimeRangeStatisticsWeekChange((ObservableField<String>) object, fieldId);
            case 4 :
                return onFinishReadCountChange((ObservableField<String>) object, fieldId);
            case 5 :
                return onTimeRangeTotalReadingTimeChange((ObservableField<String>) object, fieldId);
            case 6 :
                return onReadingCountChange((ObservableField<String>) object, fieldId);
            case 7 :
                return onShowBookListChange((ObservableField<Integer>) object, fieldId);
            case 8 :
                return onNameChange((ObservableField<String>) object, fieldId);
            case 9 :
                return onNotesCountChange((ObservableField<String>) object, fieldId);
            case 10 :
                return onTotalReadTimeChange((ObservableField<String>) object, fieldId);
            case 11 :
                return onTimeRangeRateAddChange((ObservableField<String>) object, fieldId);
            case 12 :
                return onTimeRangeAvgReadingTimeChange((ObservableField<String>) object, fieldId);
            case 13 :
                return onDayReadTimeChange((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * This handler and each one below reacts only to fieldId 0, a change reported for the object
     * as a whole, and sets its own bit. Any other field id returns false and marks nothing. For
     * the model, such a change re-reads all fields, since bit 0x1 is in every mask.
     */
    private boolean onModelChange(StatisticsViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onAvatarUrlChange(ObservableField<String> AvatarUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onShowTimeRangeRateAddChange(ObservableBoolean ShowTimeRangeRateAdd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeRangeStatisticsWeekChange(ObservableField<String> TimeRangeStatisticsWeek, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onFinishReadCountChange(ObservableField<String> FinishReadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeRangeTotalReadingTimeChange(ObservableField<String> TimeRangeTotalReadingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onReadingCountChange(ObservableField<String> ReadingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only handler for an Integer field; its value later becomes contentView's visibility.
     */
    private boolean onShowBookListChange(ObservableField<Integer> ShowBookList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChange(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onNotesCountChange(ObservableField<String> NotesCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onTotalReadTimeChange(ObservableField<String> TotalReadTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeRangeRateAddChange(ObservableField<String> TimeRangeRateAdd, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onTimeRangeAvgReadingTimeChange(ObservableField<String> TimeRangeAvgReadingTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onDayReadTimeChange(ObservableField<String> DayReadTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Works in two passes. First it reads every field whose mask matches the snapshot, then it
        // writes each view whose mask matches. Both passes use the same masks, so a view is never
        // written with a value that was not read in this call.
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a change that arrives while views
        // are being set marks a fresh bit for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With a null model every read below is skipped and the locals keep these defaults.
        StatisticsViewModel Model = mModel;
        String timeRangeStatisticsWeekGet = null;
        boolean timeRangeStatisticsWeekNotBlank = false;
        String dayReadTimeGet = null;
        String timeRangeAvgReadingTimeGet = null;
        boolean showTimeRangeRateAddGet = false;
        int showBookListGet = 0;
        String timeRangeRateAddGet = null;
        String avatarUrlGet = null;
        String finishReadCountGet = null;
        String totalReadTimeGet = null;
        String readingCountGet = null;
        Integer showBookListValue = null;
        String timeRangeTotalReadingTimeGet = null;
        String notesCountGet = null;
        String nameGet = null;

        // 0x7fff covers all fifteen bits, 0x1 through 0x4000.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each mask combines the full-rebind bit, the model bit and one field bit. For
            // example, if only notesCount fired, dirtyFlags is 0x200: 0x200 & 0x4003 is 0, so this
            // block is skipped, while 0x200 & 0x4201 is not 0, so the notes block runs.
            if ((dirtyFlags & 0x4003L) != 0) {
                    // read model.avatarUrl
                    ObservableField<String> modelAvatarUrl = null;
                    if (Model != null) {
                        modelAvatarUrl = Model.avatarUrl;
                    }
                    // Registering on every read moves the listener to whatever field object the
                    // current model holds and off any earlier one, so a field object that was
                    // swapped out is still observed. A null model registers null under id 1.
                    updateRegistration(1, modelAvatarUrl);


                    if (modelAvatarUrl != null) {
                        // read model.avatarUrl.get()
                        avatarUrlGet = modelAvatarUrl.get();
                    }
            }
            if ((dirtyFlags & 0x4005L) != 0) {


                    // read model.showTimeRangeRateAdd
                    ObservableBoolean modelShowTimeRangeRateAdd = null;
                    if (Model != null) {
                        modelShowTimeRangeRateAdd = Model.showTimeRangeRateAdd;
                    }
                    updateRegistration(2, modelShowTimeRangeRateAdd);


                    if (modelShowTimeRangeRateAdd != null) {
                        // read model.showTimeRangeRateAdd.get()
                        showTimeRangeRateAddGet = modelShowTimeRangeRateAdd.get();
                    }
            }
            // The week row's visibility comes from whether its text is not blank, so both come
            // from this one read.
            if ((dirtyFlags & 0x4009L) != 0) {


                    // read model.timeRangeStatisticsWeek
                    ObservableField<String> modelTimeRangeStatisticsWeek = null;
                    if (Model != null) {
                        modelTimeRangeStatisticsWeek = Model.timeRangeStatisticsWeek;
                    }
                    updateRegistration(3, modelTimeRangeStatisticsWeek);


                    if (modelTimeRangeStatisticsWeek != null) {
                        // read model.timeRangeStatisticsWeek.get()
                        timeRangeStatisticsWeekGet = modelTimeRangeStatisticsWeek.get();
                    }


                    // read StringUtils.isNotBlank(model.timeRangeStatisticsWeek.get())
                    timeRangeStatisticsWeekNotBlank = StringUtils.isNotBlank(timeRangeStatisticsWeekGet);
            }
            if ((dirtyFlags & 0x4011L) != 0) {


                    // read model.finishReadCount
                    ObservableField<String> modelFinishReadCount = null;
                    if (Model != null) {
                        modelFinishReadCount = Model.finishReadCount;
                    }
                    updateRegistration(4, modelFinishReadCount);


                    if (modelFinishReadCount != null) {
                        // read model.finishReadCount.get()
                        finishReadCountGet = modelFinishReadCount.get();
                    }
            }
            if ((dirtyFlags & 0x4021L) != 0) {


                    // read model.timeRangeTotalReadingTime
                    ObservableField<String> modelTimeRangeTotalReadingTime = null;
                    if (Model != null) {
                        modelTimeRangeTotalReadingTime = Model.timeRangeTotalReadingTime;
                    }
                    updateRegistration(5, modelTimeRangeTotalReadingTime);


                    if (modelTimeRangeTotalReadingTime != null) {
                        // read model.timeRangeTotalReadingTime.get()
                        timeRangeTotalReadingTimeGet = modelTimeRangeTotalReadingTime.get();
                    }
            }
            if ((dirtyFlags & 0x4041L) != 0) {


                    // read model.readingCount
                    ObservableField<String> modelReadingCount = null;
                    if (Model != null) {
                        modelReadingCount = Model.readingCount;
                    }
                    updateRegistration(6, modelReadingCount);


                    if (modelReadingCount != null) {
                        // read model.readingCount.get()
                        readingCountGet = modelReadingCount.get();
                    }
            }
            if ((dirtyFlags & 0x4081L) != 0) {


                    // read model.showBookList
                    ObservableField<Integer> modelShowBookList = null;
                    if (Model != null) {
                        modelShowBookList = Model.showBookList;
                    }
                    updateRegistration(7, modelShowBookList);


                    if (modelShowBookList != null) {
                        // read model.showBookList.get()
                        showBookListValue = modelShowBookList.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.showBookList.get())
                    showBookListGet = ViewDataBinding.safeUnbox(showBookListValue);
            }
            if ((dirtyFlags & 0x4101L) != 0) {


                    // read model.name
                    ObservableField<String> modelName = null;
                    if (Model != null) {
                        modelName = Model.name;
                    }
                    updateRegistration(8, modelName);


                    if (modelName != null) {
                        // read model.name.get()
                        nameGet = modelName.get();
                    }
            }
            if ((dirtyFlags & 0x4201L) != 0) {


                    // read model.notesCount
                    ObservableField<String> modelNotesCount = null;
                    if (Model != null) {
                        modelNotesCount = Model.notesCount;
                    }
                    updateRegistration(9, modelNotesCount);


                    if (modelNotesCount != null) {
                        // read model.notesCount.get()
                        notesCountGet = modelNotesCount.get();
                    }
            }
            if ((dirtyFlags & 0x4401L) != 0) {


                    // read model.totalReadTime
                    ObservableField<String> modelTotalReadTime = null;
                    if (Model != null) {
                        modelTotalReadTime = Model.totalReadTime;
                    }
                    updateRegistration(10, modelTotalReadTime);


                    if (modelTotalReadTime != null) {
                        // read model.totalReadTime.get()
                        totalReadTimeGet = modelTotalReadTime.get();
                    }
            }
            if ((dirtyFlags & 0x4801L) != 0) {


                    // read model.timeRangeRateAdd
                    ObservableField<String> modelTimeRangeRateAdd = null;
                    if (Model != null) {
                        modelTimeRangeRateAdd = Model.timeRangeRateAdd;
                    }
                    updateRegistration(11, modelTimeRangeRateAdd);


                    if (modelTimeRangeRateAdd != null) {
                        // read model.timeRangeRateAdd.get()
                        timeRangeRateAddGet = modelTimeRangeRateAdd.get();
                    }
            }
            if ((dirtyFlags & 0x5001L) != 0) {


                    // read model.timeRangeAvgReadingTime
                    ObservableField<String> modelTimeRangeAvgReadingTime = null;
                    if (Model != null) {
                        modelTimeRangeAvgReadingTime = Model.timeRangeAvgReadingTime;
                    }
                    updateRegistration(12, modelTimeRangeAvgReadingTime);


                    if (modelTimeRangeAvgReadingTime != null) {
                        // read model.timeRangeAvgReadingTime.get()
                        timeRangeAvgReadingTimeGet = modelTimeRangeAvgReadingTime.get();
                    }
            }
            if ((dirtyFlags & 0x6001L) != 0) {


                    // read model.dayReadTime
                    ObservableField<String> modelDayReadTime = null;
                    if (Model != null) {
                        modelDayReadTime = Model.dayReadTime;
                    }
                    updateRegistration(13, modelDayReadTime);


                    if (modelDayReadTime != null) {
                        // read model.dayReadTime.get()
                        dayReadTimeGet = modelDayReadTime.get();
                    }
            }
        }
        // Each view is written only when its own field bit, the model bit or the full-rebind bit
        // is set, using the values read above; views whose mask does not match keep what they last
        // showed.
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText((this.averageReadingTimeThisWeek), timeRangeAvgReadingTimeGet);
        }
        // comparedToLastWeek is driven by two fields: showTimeRangeRateAdd (0x4) sets its
        // visibility and timeRangeRateAdd (0x800) sets its text. They sit in separate blocks so
        // either can change alone.
        if ((dirtyFlags & 0x4005L) != 0) {
            CustomDataBinding.setViewVisibleOrGone((this.comparedToLastWeek), showTimeRangeRateAddGet);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            TextViewBindingAdapter.setText((this.comparedToLastWeek), timeRangeRateAddGet);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.contentView.setVisibility(showBookListGet);
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            TextViewBindingAdapter.setText((this.finishBook), finishReadCountGet);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            TextViewBindingAdapter.setText((this.highlightAnnotation), notesCountGet);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            // The avatar url string, which may be null, is handed to CustomDataBinding.setAvatar
            // for loading.
            CustomDataBinding.setAvatar((this.ivAvatar), avatarUrlGet);
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            // Both week views share the 0x8 bit, so the row's visibility and its label's text
            // always update together.
            CustomDataBinding.setViewVisibleOrGone((this.statisticsWeekLayout), timeRangeStatisticsWeekNotBlank);
            TextViewBindingAdapter.setText((this.statisticsWeekText), timeRangeStatisticsWeekGet);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            TextViewBindingAdapter.setText((this.readBook), readingCountGet);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            TextViewBindingAdapter.setText((this.totalDuration), totalReadTimeGet);
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            TextViewBindingAdapter.setText((this.totalReadingTimeThisWeek), timeRangeTotalReadingTimeGet);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            TextViewBindingAdapter.setText((this.tvNickName), nameGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            TextViewBindingAdapter.setText((this.tvReadingTime), dayReadTimeGet);
        }
    }
    // dirty flags: one bit per observed field, 0x4000L requests a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
