@file:JvmName("CodeHelpers")
@file:JvmMultifileClass

package app.util

import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.vallezo.android.sdk.scribble.data.bean.NoteQueryArgs

// The part of CodeHelpers that needs the notes layer, so the rest builds without it.

fun andEqualsUserId(args: NoteQueryArgs, property: Property<Any?>, group: OperatorGroup): OperatorGroup {
    return group.and(property.eq(args.getUserId()))
}
