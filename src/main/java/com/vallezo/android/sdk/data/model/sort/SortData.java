/*
 * Wraps one item with its title, type and a numeric weight that setTitle computes from the title.
 * compareTo orders two entries by weight when both have one, and otherwise by title, using a
 * Collator that ignores case-only differences.
 */
package com.vallezo.android.sdk.data.model.sort;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.utils.NumberUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.text.Collator;
import java.util.regex.Pattern;

public class SortData<T> implements Comparable<SortData> {

    /**
     * Marks an entry with no usable number; hasWeight needs a weight above it.
     */
    private static final double DEFAULT_WEIGHT = -1;

    public T data;
    public int type;
    public String title;
    private double weight = DEFAULT_WEIGHT;

    private static final String END_WITH_PARENTHESES_REGEX = ".*\\([0-9]+\\)[0-9]*$";
    private static final String NUMBERS_IN_PARENTHESES_REGEX = "\\([0-9]+\\)[0-9]*";
    private static final String NON_NUMERIC_CHARACTER_REGEX = "[^0-9]";

    public SortData<T> setData(T t) {
        this.data = t;
        return this;
    }

    public SortData<T> setTitle(String title) {
        this.title = title;
        this.weight = calculateWeight(title);
        return this;
    }

    public SortData<T> setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * For Draft3(2), replacedName is Draft3, the tail from its length is (2), and the weight is
     * the end number of Draft3 plus a decimal point and 2, so the parenthesized number breaks ties
     * between equal end numbers.
     */
    private double calculateWeight(String name) {
        if (Pattern.compile(END_WITH_PARENTHESES_REGEX).matcher(name).matches()) {
            String replacedName = name.replaceAll(NUMBERS_IN_PARENTHESES_REGEX, "");
            int number = StringUtils.findEndNumber(replacedName);
            // A negative end number yields the default weight, leaving the entry without a weight.
            if (number < 0) {
                return DEFAULT_WEIGHT;
            }
            String substring = StringUtils.substring(name, replacedName.length(), name.length());
            return NumberUtils.parseDouble(number + "." + substring.replaceAll(NON_NUMERIC_CHARACTER_REGEX, ""));
        }
        return StringUtils.findEndNumber(name);
    }

    public boolean hasWeight() {
        return weight > DEFAULT_WEIGHT;
    }

    @Override
    public int compareTo(@NonNull SortData o) {
        // Falls back to title order when either side lacks a weight, so a numbered title and a
        // plain one are compared by text.
        if (!hasWeight() || !o.hasWeight()) {
            return compareToIgnoreCaseNullable(o.title);
        }
        return compareByWeight(o);
    }

    private int compareByWeight(SortData o) {
        if (weight == o.weight) {
            return 0;
        } else if (weight > o.weight) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Null or empty titles sort before any other title and equal each other.
     */
    private int compareToIgnoreCaseNullable(String other) {
        boolean isSourceNullOrEmpty = StringUtils.isNullOrEmpty(this.title);
        boolean isOtherNullOrEmpty = StringUtils.isNullOrEmpty(other);
        if (isSourceNullOrEmpty && isOtherNullOrEmpty) {
            return 0;
        }
        if (isSourceNullOrEmpty) {
            return -1;
        }
        if (isOtherNullOrEmpty) {
            return 1;
        }
        // SECONDARY strength counts base letters and accents but not case, so titles differing
        // only in case compare as 0.
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.SECONDARY);
        return collator.compare(this.title, other);
    }
}
