/*
 * Top-level helpers, published to Java callers under the class name AppHelpers, that mostly join
 * strings and numbers, log messages, fill maps and lists, feed the rule engine, and read app-wide
 * models through AppManager. The builder helpers come in two kinds: the "start" and "concat" ones
 * create a new StringBuilder or string, while the "append" ones write into the caller's builder
 * and some of those return its full text. No helper keeps any state of its own, so each call
 * depends only on its arguments and what AppManager hands back at that moment.
 */
@file:JvmName("AppHelpers")

package app.helpers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.log.AnalyticsLogger
import app.channel.model.Channel
import app.media.client.main.core.navigation.ClientInfo
import app.rules.engine.Behaviour
import app.rules.engine.Event
import app.rules.engine.events.EventBus
import app.rules.engine.registry.BehaviourRegistry
import app.rules.engine.registry.RuleEntry
import app.rules.config.behaviour.model.BehaviourSpec
import app.rules.config.predicate.PredicateSpec
import app.rules.config.predicate.RuleFactory
import com.amazonaws.DefaultRequest
import com.google.android.exoplayer2.util.Log
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent
import com.symerex.client.rest.data.Profile
import java.util.Arrays
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KProperty1

/**
 * A null string is appended as the text "null", so startBuilder("page ", 2, null) yields "page
 * 2null"; the caller gets the open builder back to keep appending.
 */
fun startBuilder(first: String?, number: Int, second: String?): StringBuilder =
    StringBuilder().append(first).append(number).append(second)

fun startBuilderWithLong(first: String?, number: Long, second: String?): StringBuilder =
    StringBuilder().append(first).append(number).append(second)

fun concatPair(first: String?, second: String?): StringBuilder =
    StringBuilder().append(first).append(second)

fun startBuilderWithThree(first: String?, second: String?, third: String?): StringBuilder =
    StringBuilder().append(first).append(second).append(third)

fun startBuilderWithFive(
    first: String?,
    second: String?,
    third: String?,
    fourth: String?,
    fifth: String?
): StringBuilder =
    StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

/**
 * Returns a fresh empty list so the caller can fill the next batch without touching the list just
 * passed to the registry.
 */
fun registerBehaviourAndNewList(
    registry: BehaviourRegistry,
    behaviour: Behaviour,
    spec: BehaviourSpec,
    name: String?,
    list: ArrayList<Any?>
): ArrayList<Any?> {
    registry.registerBehaviour(behaviour, spec, name, list)
    return ArrayList()
}

/**
 * The predicate goes into the given list; the returned list is a separate new one and does not
 * hold it.
 */
fun addPredicateAndNewList(
    spec: PredicateSpec,
    flag: Boolean,
    name: String?,
    list: ArrayList<Any?>
): ArrayList<Any?> {
    list.add(RuleFactory.createPredicate(spec, flag, name))
    return ArrayList()
}

/**
 * Hands both lists to the factory and returns a new empty list, leaving the two passed lists as
 * they are.
 */
fun registerRuleAndNewList(
    factory: RuleFactory,
    number: Int,
    name: String?,
    first: ArrayList<Any?>,
    second: ArrayList<Any?>
): ArrayList<Any?> {
    factory.registerRule(number, name, first, second)
    return ArrayList()
}

/**
 * An index outside 0 until length throws IndexOutOfBoundsException before the function runs.
 */
fun invokeOnCharAt(sequence: CharSequence, index: Int, function: (Char) -> Any?): Any? =
    function(sequence[index])

/**
 * Any list already stored under the key is replaced; in an insertion-ordered map the key keeps its
 * old position.
 */
fun putNewListIntoLinkedMap(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

/**
 * The caller fills the returned list afterwards, and the map sees those additions because it holds
 * that same list object.
 */
fun putNewList(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    map[key] = list
    return list
}

/**
 * Wraps the owner, name, signature and flags into a property reference and registers it through
 * Reflection so it can be used as a KProperty1.
 */
fun propertyReference(owner: Class<*>, name: String, signature: String, flags: Int): KProperty1<*, *> =
    Reflection.property1(PropertyReference1Impl(owner, name, signature, flags))

/**
 * Keys are written in order, so if two keys are equal the later value wins; with firstKey equal to
 * thirdKey, third is what remains.
 */
fun putFourChars(
    first: Char,
    map: HashMap<String?, Char>,
    firstKey: String?,
    second: Char,
    secondKey: String?,
    third: Char,
    thirdKey: String?,
    fourth: Char,
    fourthKey: String?
) {
    map[firstKey] = first
    map[secondKey] = second
    map[thirdKey] = third
    map[fourthKey] = fourth
}

fun putFourInts(
    first: Int,
    map: HashMap<String?, Int>,
    firstKey: String?,
    second: Int,
    secondKey: String?,
    third: Int,
    thirdKey: String?,
    fourth: Int,
    fourthKey: String?
) {
    map[firstKey] = first
    map[secondKey] = second
    map[thirdKey] = third
    map[fourthKey] = fourth
}

fun handleDetailPageSelection(logger: AnalyticsLogger) {
    logger.handleEvent(DetailPageSelectionEvent())
}

fun appendProfileField(
    profile: Profile,
    key: String?,
    builder: StringBuilder,
    first: String?,
    second: String?
) {
    // The profile attribute is appended first, then the two strings, with no separator between any
    // of them.
    builder.append(profile.getAttribute(key))
    builder.append(first)
    builder.append(second)
}

fun warnWithNumber(message: String?, number: Int, tag: String?) {
    // Message and number are joined with no separator, so "retries=" and 3 log as "retries=3".
    Log.w(tag, "$message$number")
}

fun verboseWithFragment(message: String?, fragment: Fragment?, tag: String?) {
    android.util.Log.v(tag, "$message$fragment")
}

fun triggerEvent(name: String?, value: Any?, bus: EventBus) {
    // Wraps the name and value into one Event before triggering, so listeners receive both
    // together.
    bus.trigger(Event(name, value))
}

// Reads the element at [offset] counted from the end of the list.
fun getFromEnd(list: List<*>, offset: Int): Any? = list[list.size + offset]

fun warnWithText(message: String?, detail: String?, tag: String?) {
    Log.w(tag, "$message$detail")
}

fun addRuleEntry(first: String?, second: String?, third: String?, list: ArrayList<Any?>) {
    list.add(RuleEntry(first, second, third))
}

fun appendWithChar(builder: StringBuilder, first: String?, char: Char, second: String?) {
    builder.append(first)
    builder.append(char)
    builder.append(second)
}

fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
}

fun appendFour(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

/**
 * The profile manager is fetched from the dependency provider on every call, so the answer
 * reflects the current profile.
 */
fun isBulkAccount(): Boolean =
    AppManager.getDependencyProvider().provideProfileManager().isBulkAccount

/**
 * Moves the value relative to origin, scales it, then shifts it: value 10, origin 4, scale 2,
 * offset 1 gives 13.
 */
fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float =
    (value - origin) * scale + offset

fun isVoiceOverEnabled(): Boolean = AppManager.getModels().voiceOver.isEnabled

/**
 * A null text becomes the string "null", so lengthPlus(null, 2) returns 6.
 */
fun lengthPlus(text: String?, extra: Int): Int = text.toString().length + extra

fun setResourcePathAndHasHeader(request: DefaultRequest<*>, path: String?, header: String?): Boolean {
    // The path is set before the header check, so it is changed even when the result is false.
    request.resourcePath = path
    return request.headers.containsKey(header)
}

fun appendStringResourceAndClientInfo(
    context: Context,
    resId: Int,
    builder: StringBuilder,
    separator: String?
): String {
    // The returned text also includes whatever the builder held before this call.
    builder.append(context.getString(resId))
    builder.append(separator)
    builder.append(ClientInfo.describe())
    return builder.toString()
}

fun setReplacedResourcePathAndHasHeader(
    path: String,
    oldValue: String,
    newValue: String,
    request: DefaultRequest<*>,
    header: String?
): Boolean {
    // Every occurrence is replaced, so "/v1/items" with "v1" swapped for "v2" becomes "/v2/items".
    request.resourcePath = path.replace(oldValue, newValue)
    return request.headers.containsKey(header)
}

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String {
    // Starts with a space so it reads on from text already in the builder.
    builder.append(" $view, adapter:${view.adapter}, layout:${view.layoutManager}, context:${view.context}")
    return builder.toString()
}

/**
 * The capacity only sizes the initial buffer; longer text still fits, while a negative capacity
 * throws NegativeArraySizeException.
 */
fun buildWithCapacity(capacity: Int, text: String?, number: Int): String =
    StringBuilder(capacity).append(text).append(number).toString()

fun appendExceptionMessage(exception: Exception, builder: StringBuilder): String {
    // A throwable without a message adds the text "null".
    builder.append(exception.message)
    return builder.toString()
}

fun buildWithCapacityTwoNumbers(
    capacity: Int,
    first: String?,
    firstNumber: Int,
    second: String?,
    secondNumber: Int
): String =
    StringBuilder(capacity).append(first).append(firstNumber).append(second).append(secondNumber).toString()

fun concatInt(text: String?, number: Int): String = "$text$number"

fun buildWithCapacityTwo(capacity: Int, first: String?, second: String?): String =
    StringBuilder(capacity).append(first).append(second).toString()

fun concatIntBetween(first: String?, number: Int, second: String?): String = "$first$number$second"

fun buildWithCapacityThree(capacity: Int, first: String?, second: String?, third: String?): String =
    StringBuilder(capacity).append(first).append(second).append(third).toString()

fun concatLong(text: String?, number: Long): String = "$text$number"

fun concatFragment(first: String?, fragment: Fragment?, second: String?): String = "$first$fragment$second"

fun concatContentData(text: String?, data: ContentData?): String = "$text$data"

fun concatClass(text: String?, type: Class<*>?): String = "$text$type"

fun concatObject(text: String?, value: Any?): String = "$text$value"

/**
 * The parent supplies only the context; the layout is attached to root, and only when attachToRoot
 * is true.
 */
fun inflateLayout(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View =
    LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)

fun concatTwo(first: String?, second: String?): String = "$first$second"

fun concatThreeStrings(first: String?, second: String?, third: String?): String = "$first$second$third"

fun concatFour(first: String?, second: String?, third: String?, fourth: String?): String =
    "$first$second$third$fourth"

fun appendStringAndBuild(text: String, builder: StringBuilder, suffix: String?): String {
    builder.append(text)
    builder.append(suffix)
    return builder.toString()
}

fun concatThrowable(text: String?, throwable: Throwable?): String = "$text$throwable"

/**
 * Writes into the caller's builder, so the appended number and suffix stay there after the text is
 * returned.
 */
fun appendIntAndBuild(builder: StringBuilder, number: Int, suffix: String?): String {
    builder.append(number)
    builder.append(suffix)
    return builder.toString()
}

fun appendLongAndBuild(builder: StringBuilder, number: Long, suffix: String?): String {
    builder.append(number)
    builder.append(suffix)
    return builder.toString()
}

fun appendTwoAndBuild(builder: StringBuilder, first: String?, second: String?): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun appendThreeAndBuild(builder: StringBuilder, first: String?, second: String?, third: String?): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

fun appendThrowableMessage(throwable: Throwable, builder: StringBuilder): String {
    builder.append(throwable.message)
    return builder.toString()
}

/**
 * Goes through the EPG data loader held by the app models and may return null.
 */
fun getChannel(id: String?): Channel? = AppManager.getModels().epgDataLoader.getChannel(id)

// Formats with the first [count] arguments; [nullMessage] describes the expression in the null error.
fun formatWithArgs(args: Array<Any?>, count: Int, format: String, nullMessage: String): String {
    // copyOf truncates the array when count is smaller and pads with nulls when it is larger; a
    // negative count throws NegativeArraySizeException.
    val result: String? = String.format(format, *Arrays.copyOf(args, count))
    // With nullMessage "format(...)" the error text reads "format(...) must not be null".
    return result ?: throw NullPointerException("$nullMessage must not be null")
}

fun startBuilderWith(text: String?): StringBuilder = StringBuilder().append(text)
