/*
 * Top-level helpers, all compiled into the JVM class CodeHelpers, that each wrap one small
 * operation: joining strings, filling a StringBuilder, binding or querying DBFlow values, running
 * Ktor requests, and simple integer and floating arithmetic. The functions share no state and call
 * none of the others, so they can be called in any order; any state changes happen only in the
 * builder, map, statement or view passed in. The exception helpers never return normally.
 */
@file:JvmName("CodeHelpers")
@file:JvmMultifileClass

package app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.ContentObserver
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.protobuf.DescriptorProtos
import com.raizlabs.android.dbflow.annotation.ConflictAction
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.charsets.decodeUtf8Result
import io.ktor.utils.io.core.internal.DangerousInternalIoApi

import java.io.EOFException
import java.io.File
import java.io.PrintStream
import java.nio.ByteBuffer

import kotlin.Result
import kotlin.UByte
import kotlin.UByteArray
import kotlin.UInt
import kotlin.UIntArray
import kotlin.ULong
import kotlin.ULongArray
import kotlin.UShort
import kotlin.UShortArray
import kotlin.collections.ArrayDeque
import kotlin.coroutines.Continuation
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import kotlin.sequences.Sequence

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

import org.jdom2.Attribute
import org.jdom2.Element

/**
 * Kotlin's String plus renders the Long in decimal, so "id=" and 42 give "id=42".
 */
fun concatLong(s: String, l: Long): String {
    return s + l
}

fun concatLongBetween(s: String, l: Long, s1: String): String {
    return s + l + s1
}

fun concatUri(s: String, uri: Uri): String {
    return s + uri
}

fun concatFragmentBetween(s: String, fragment: Fragment, s1: String): String {
    return s + fragment + s1
}

fun concatFile(s: String, file: File): String {
    return s + file
}

/**
 * A null argument is rendered as the text "null", so "x" and null give "xnull".
 */
fun concatObject(s: String, o: Any?): String {
    return s + o
}

fun concatStrings(s: String, s1: String): String {
    return s + s1
}

fun concat3Strings(s: String, s1: String, s2: String): String {
    return s + s1 + s2
}

/**
 * The value is bound at index i + i1, and the return value is just i2 + i3, which does not depend
 * on the binding. For example, i = 1 and i1 = 2 bind at index 3.
 */
fun bindLongOrNullAndSum(i: Int, i1: Int, statement: DatabaseStatement, l: Long?, i2: Int, i3: Int): Int {
    statement.bindNumberOrNull(i + i1, l)
    return i2 + i3
}

fun concat4Strings(s: String, s1: String, s2: String, s3: String): String {
    return s + s1 + s2 + s3
}

fun concat5Strings(s: String, s1: String, s2: String, s3: String, s4: String): String {
    return s + s1 + s2 + s3 + s4
}

/**
 * The returned string is the whole contents of the builder, including any text that was in it
 * before this call, not just the two appended parts.
 */
fun appendIntAndChar(builder: StringBuilder, i: Int, c: Char): String {
    builder.append(i)
    builder.append(c)
    return builder.toString()
}

fun appendIntAndString(builder: StringBuilder, i: Int, s: String): String {
    builder.append(i)
    builder.append(s)
    return builder.toString()
}

fun appendLongAndString(builder: StringBuilder, l: Long, s: String): String {
    builder.append(l)
    builder.append(s)
    return builder.toString()
}

fun appendStringAndTwoChars(builder: StringBuilder, s: String, c: Char, c1: Char): String {
    builder.append(s)
    builder.append(c)
    builder.append(c1)
    return builder.toString()
}

fun appendTwoStrings(builder: StringBuilder, s: String, s1: String): String {
    builder.append(s)
    builder.append(s1)
    return builder.toString()
}

fun appendThreeStrings(builder: StringBuilder, s: String, s1: String, s2: String): String {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

/**
 * The builder itself is returned so the caller can keep appending to it.
 */
fun newBuilderWithChar(c: Char): StringBuilder {
    val builder = StringBuilder()
    builder.append(c)
    return builder
}

fun newBuilderWithString(s: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(s)
    return builder
}

/**
 * This works like the Long binder above: the value is bound at index i + i1, and the function
 * returns i2 + i3.
 */
fun bindStringOrNullAndSum(i: Int, i1: Int, statement: DatabaseStatement, s: String?, i2: Int, i3: Int): Int {
    statement.bindStringOrNull(i + i1, s)
    return i2 + i3
}

fun newBuilderStringIntString(s: String, i: Int, s1: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(s)
    builder.append(i)
    builder.append(s1)
    return builder
}

fun newBuilderStringIntStringIntString(s: String, i: Int, s1: String, i1: Int, s2: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(s)
    builder.append(i)
    builder.append(s1)
    builder.append(i1)
    builder.append(s2)
    return builder
}

fun newBuilderStringLongString(s: String, l: Long, s1: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(s)
    builder.append(l)
    builder.append(s1)
    return builder
}

fun newBuilderTwoStrings(s: String, s1: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(s)
    builder.append(s1)
    return builder
}

fun newBuilderThreeStrings(s: String, s1: String, s2: String): StringBuilder {
    val builder = StringBuilder()
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    return builder
}

/**
 * put replaces any list already stored under the key. Because LinkedHashMap keeps insertion order,
 * a key that was already present keeps its old position. The caller fills the returned list, which
 * is the same instance the map holds.
 */
fun putNewListLinked(map: LinkedHashMap<Any?, Any?>, o: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(o, list)
    return list
}

/**
 * The value is shifted by d1, scaled by d2, then offset by d3. For example, (5 - 1) * 2 + 3 = 11.
 */
fun scaleAndOffsetDouble(d: Double, d1: Double, d2: Double, d3: Double): Double {
    return (d - d1) * d2 + d3
}

/**
 * This works like the LinkedHashMap version, but iteration order follows whatever map type is
 * passed in.
 */
fun putNewList(map: MutableMap<Any?, Any?>, o: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map.put(o, list)
    return list
}

fun scaleAndOffsetFloat(f: Float, f1: Float, f2: Float, f3: Float): Float {
    return (f - f1) * f2 + f3
}

fun iterateChecked(iterable: Iterable<*>, s: String, function: Function1<*, *>, s1: String): Iterator<*> {
    return iterable.iterator()
}

@OptIn(DangerousInternalIoApi::class)
fun decodeUtf8AtPosition(buffer: ByteBuffer, i: Int, i1: Int, i2: Int, i3: Int): Long {
    // This turns an index into the backing array into a buffer position. For example, i = 20 with
    // arrayOffset 4 sets the position to 16.
    buffer.position(i - buffer.arrayOffset())
    return decodeUtf8Result(i1 - i2, i3)
}

fun iteratorChecked(sequence: Sequence<*>, s: String, function: Function1<*, *>, s1: String): Iterator<*> {
    return sequence.iterator()
}

/**
 * This only builds the DELETE FROM query for the model class c. Nothing runs until the caller
 * executes the returned query.
 */
fun deleteFrom(c: Class<*>): From<*> {
    return Delete().from(c)
}

/**
 * This always throws, so it never returns. The return type only lets callers write "throw
 * throwNoImpl()" to end a branch.
 */
fun throwNoImpl(): RuntimeException {
    throw UnsupportedOperationException("Not implemented, should not be called")
}

/**
 * This adds the condition "property equals i", joined with AND, to the group and returns it for
 * chaining.
 */
fun andEqualsValue(i: Int, property: Property<in Int>, group: OperatorGroup): OperatorGroup {
    return group.and(property.eq(i))
}

fun lengthChecked(sequence: CharSequence, s: String, function: Function1<*, *>, s1: String): Int {
    return sequence.length
}

/**
 * This always throws, so it never returns.
 */
fun throwPrematureEnd(i: Int): RuntimeException {
    // The message reports the expected count, so 4 gives "expected 4 bytes".
    throw EOFException("Premature end of stream: expected $i bytes")
}

/**
 * The statement only holds the builder and client. The request is sent when the statement is
 * executed.
 */
fun createStatement(builder: HttpRequestBuilder, client: HttpClient, i: Int, s: String): HttpStatement {
    val statement = HttpStatement(builder, client)
    return statement
}

/**
 * This always throws, so it never returns.
 */
fun throwLongToIntOverflow(l: Long, s: String): RuntimeException {
    // This is thrown for any value outside -2147483648 to 2147483647, such as 3000000000.
    throw IllegalArgumentException("Long value $l of $s doesn't fit into 32-bit integer")
}

/**
 * This indexes the message types in the descriptor of descriptor.proto itself. An index that is
 * out of range throws IndexOutOfBoundsException.
 */
fun getMessageType(i: Int): Any? {
    return DescriptorProtos.getDescriptor().getMessageTypes().get(i)
}

/**
 * The four arguments are passed in order as the owner class, property name, signature and flags of
 * the reference.
 */
fun mutablePropertyOf(c: Class<*>, s: String, s1: String, i: Int): KMutableProperty1<*, *> {
    return Reflection.mutableProperty1(MutablePropertyReference1Impl(c, s, s1, i))
}

/**
 * The response comes back already read, so its connection is released.
 */
suspend fun executeUnsafeMarked(i: Int, statement: HttpStatement, i1: Int): Any? {
    val o = statement.execute()
    return o
}

/**
 * The cast fails with an exception if the response's context has no Job or its Job is not a
 * CompletableJob. Completing the job marks the response's work as finished.
 */
fun completeResponseMarked(i: Int, response: HttpResponse, i1: Int) {
    (response.coroutineContext[Job] as CompletableJob).complete()
}

/**
 * This suspends until execute returns.
 */
suspend fun executeMarked(i: Int, statement: HttpStatement, i1: Int, i2: Int, s: String): Any? {
    val o = statement.execute()
    return o
}

/**
 * Each name becomes a key mapped to the int that comes just before it. If two names are equal, the
 * later put wins, so s equal to s2 leaves i2 under that key.
 */
fun putFourEntries(map: HashMap<Any?, Any?>, i: Int, s: String, i1: Int, s1: String, i2: Int, s2: String, i3: Int, s3: String) {
    map.put(s, i)
    map.put(s1, i1)
    map.put(s2, i2)
    map.put(s3, i3)
}

/**
 * An index outside 0 until length throws before the function is invoked.
 */
fun invokeCharAt(sequence: CharSequence, i: Int, function: Function1<Char, *>): Any? {
    return function.invoke(sequence.get(i))
}

fun notifyUriChanged(provider: ContentProvider, uri: Uri, observer: ContentObserver?) {
    // The !! throws NullPointerException when the provider has no context.
    val contentResolver = provider.getContext()!!.getContentResolver()
    contentResolver.notifyChange(uri, observer)
}

/**
 * s is the attribute name and s1 its value. JDOM's setAttribute replaces an existing attribute
 * with the same name and namespace.
 */
fun setXmlAttribute(s: String, s1: String, element: Element) {
    element.setAttribute(Attribute(s, s1))
}

/**
 * The sum is taken first, then scaled, then offset. For example, (2 + 3) * 4 + 1 = 21. Int
 * overflow wraps silently.
 */
fun computeScaledSum(i: Int, i1: Int, i2: Int, i3: Int): Int {
    return (i + i1) * i2 + i3
}

/**
 * The list uses its own toString, so "v=" and [a, b] print "v=[a, b]".
 */
fun printConcatenated(s: String, list: List<*>, stream: PrintStream) {
    stream.println(s + list)
}

/**
 * A negative i counts back from the end: -1 gives the last element. An i of 0 or more throws
 * IndexOutOfBoundsException.
 */
fun getIndexFromSizeAdd(list: List<*>, i: Int): Any? {
    return list.get(list.size + i)
}

fun appendFiveParts(builder: StringBuilder, i: Int, s: String, i1: Int, s1: String) {
    builder.append(i)
    builder.append(s)
    builder.append(i1)
    builder.append(s1)
}

/**
 * This counts back from the end: i = 1 gives the last element, and i = 0 throws.
 */
fun getFromEnd(list: List<*>, i: Int): Any? {
    return list.get(list.size - i)
}

fun appendStringCharString(builder: StringBuilder, s: String, c: Char, s1: String) {
    builder.append(s)
    builder.append(c)
    builder.append(s1)
}

fun invokeUByte(bs: UByteArray, i: Int, function: Function1<UByte, *>): Any? {
    return function.invoke(bs.get(i) as UByte)
}

/**
 * toUInt keeps the bit pattern, so -1 becomes 4294967295 and the addition wraps. For example, 5u
 * with -1 gives 4u.
 */
fun addUInt(ui: UInt, i: Int): UInt {
    return ui.plus(i.toUInt())
}

fun invokeUInt(iss: UIntArray, i: Int, function: Function1<UInt, *>): Any? {
    return function.invoke(iss.get(i) as UInt)
}

fun appendFourStrings(builder: StringBuilder, s: String, s1: String, s2: String, s3: String) {
    builder.append(s)
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
}

fun invokeULong(ls: ULongArray, i: Int, function: Function1<ULong, *>): Any? {
    return function.invoke(ls.get(i) as ULong)
}

/**
 * The suspended caller resumes with e thrown at its suspension point.
 */
fun resumeWithFailure(e: Throwable, continuation: Continuation<*>) {
    continuation.resumeWith(Result.failure(e))
}

fun invokeUShort(ss: UShortArray, i: Int, function: Function1<UShort, *>): Any? {
    return function.invoke(ss.get(i) as UShort)
}

/**
 * This reads ArrayDeque's private head and elementData fields through reflection to turn a logical
 * index into a slot in the circular array. Head comes from deque and capacity from deque1. For
 * example, head 6, i 3 and capacity 8 give 9, which wraps to 1.
 */
fun dequeIndexed(deque: ArrayDeque<*>, i: Int, deque1: ArrayDeque<*>): Int {
    val head = ArrayDeque::class.java.getDeclaredField("head").apply { isAccessible = true }.getInt(deque)
    val capacity = (ArrayDeque::class.java.getDeclaredField("elementData").apply { isAccessible = true }.get(deque1) as Array<*>).size
    return (head + i).let { if (it >= capacity) it - capacity else it }
}

fun appendRecyclerText(view: RecyclerView, builder: StringBuilder): String {
    // An adapter or layout manager that is null appears as "null" in the label.
    val label = " " + view + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context
    builder.append(label)
    return builder.toString()
}

fun insertWithConflict(adapter: ModelAdapter<*>, wrapper: DatabaseWrapper, s: String, s1: String?, values: ContentValues): Long {
    // The adapter's insert conflict action is converted to the matching SQLite conflict algorithm
    // constant before the insert.
    return wrapper.insertWithOnConflict(s, s1, values, ConflictAction.getSQLiteDatabaseAlgorithmInt(adapter.getInsertOnConflictAction()))
}

fun appendClassName(c: Class<*>, builder: StringBuilder): String {
    // getName gives the binary name, so a nested class appears as "app.util.Outer$Inner".
    builder.append(c.getName())
    return builder.toString()
}

fun concatInt(s: String, i: Int): String {
    return s + i
}

fun concatIntBetween(s: String, i: Int, s1: String): String {
    return s + i + s1
}

/**
 * The multiplication by i1 and the addition of i2 happen before scaling by i3. For example, (2 * 3
 * + 1) * 4 = 28.
 */
fun computeAffine(i: Int, i1: Int, i2: Int, i3: Int): Int {
    return (i * i1 + i2) * i3
}

fun concatIntsAndStrings(s: String, i: Int, s1: String, i1: Int): String {
    return s + i + s1 + i1
}

fun concatMixed(s: String, i: Int, s1: String, i1: Int, s2: String): String {
    return s + i + s1 + i1 + s2
}
