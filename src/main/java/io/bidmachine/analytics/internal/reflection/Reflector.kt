/*
 * Looks up classes, methods and fields by name through Java reflection and caches every result,
 * failed lookups included, in per-kind concurrent maps so repeated calls skip the search. The
 * invoke and field-read helpers go through these cached lookups, then turn any exception from the
 * call into null. Method and field searches walk the superclass chain, stopping before Object, and
 * try to make the members they find accessible. Two more caches hold, per class, its instance
 * reference fields and the interfaces it implements.
 */
package io.bidmachine.analytics.internal.reflection

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap

internal class Reflector {

    /**
     * Values are either the resolved Class or NullSentinel, so a name that failed once is not
     * retried.
     */
    private val classCache =
        ConcurrentHashMap<String, Any>()
    private val methodCache =
        ConcurrentHashMap<MethodKey, Any>()
    private val fieldArrayCache =
        ConcurrentHashMap<Class<*>, Any>()
    private val fieldCache =
        ConcurrentHashMap<FieldKey, Any>()
    private val methodSetCache =
        ConcurrentHashMap<Class<*>, Any>()

    fun loadClass(name: String): Class<*>? {
        // Kotlin's getOrPut on a concurrent map may run the lambda more than once under
        // contention, but every run gives an equivalent result.
        return classCache.getOrPut(name) {
            runCatching {
                Class.forName(name)
            }.getOrNull() ?: NullSentinel
        }.takeIf { it !== NullSentinel } as? Class<*>
    }

    fun findMethod(owner: Class<*>, name: String, args: List<Class<*>>): Method? {
        // The list of parameter types is compared element by element, so (String, Int) and (Int,
        // String) are separate cache entries.
        val key = MethodKey(owner, name, args)
        return methodCache.getOrPut(key) {
            lookupMethod(owner, name, args) ?: NullSentinel
        }.takeIf { it !== NullSentinel } as? Method
    }

    fun getField(owner: Class<*>, fieldName: String, isStatic: Boolean): Field? {
        val key = FieldKey(owner, fieldName, isStatic)
        return fieldCache.getOrPut(key) {
            findField(owner, fieldName, isStatic) ?: NullSentinel
        }.takeIf { it !== NullSentinel } as? Field
    }

    fun invokeStaticMethod(
        owner: Class<*>,
        name: String,
        args: List<Pair<Class<*>, Any?>> = emptyList()
    ): Any? = invokeMethod(null, owner, name, args)

    fun invokeMethod(
        target: Any,
        name: String,
        args: List<Pair<Class<*>, Any?>> = emptyList()
    ): Any? {
        // The search starts from the runtime class, so members declared only on a subclass of the
        // static type are still found.
        val owner = target.javaClass
        return invokeMethod(target, owner, name, args)
    }

    private fun invokeMethod(
        target: Any?,
        owner: Class<*>,
        name: String,
        args: List<Pair<Class<*>, Any?>>
    ): Any? {
        // The types come from the pairs rather than from the values, so a null argument works;
        // primitive parameters need the primitive Class.
        val paramTypes = args.map { it.first }
        val values = args.map { it.second }.toTypedArray()

        // A missing method, a void method, a null return and a thrown exception all give the same
        // null.
        val method = findMethod(owner, name, paramTypes) ?: return null

        return runCatching {
            method.invoke(target, *values)
        }.getOrNull()
    }

    fun getFieldValue(
        owner: Class<*>,
        target: Any?,
        fieldName: String,
        isStatic: Boolean
    ): Any? {
        // Returns before the lookup, so no cache entry is made for this case.
        if (!isStatic && target == null) return null

        val field = getField(owner, fieldName, isStatic) ?: return null

        return runCatching {
            if (isStatic) field.get(null) else field.get(target)
        }.getOrNull()
    }

    private fun lookupMethod(owner: Class<*>, name: String, args: List<Class<*>>): Method? {
        val params = args.toTypedArray()

        // getMethod covers public methods, including those that are inherited or come from
        // interfaces, and is tried first.
        runCatching {
            owner.getMethod(name, *params)
        }.getOrNull()?.let { return it }

        // Fallback that checks declared methods of any visibility, one class at a time, so a
        // subclass declaration wins over a superclass one.
        var current: Class<*>? = owner
        val objectClass = Any::class.java
        while (current != null && current !== objectClass) {
            val method = try {
                current.getDeclaredMethod(name, *params)
            } catch (e: Throwable) {
                null
            }

            if (method != null) {
                runCatching {
                    // If setAccessible fails, the method is still returned; a later invoke that
                    // fails then yields null.
                    method.isAccessible = true
                }
                return method
            }

            current = current.superclass
        }

        return null
    }

    private fun findField(owner: Class<*>?, fieldName: String, isStatic: Boolean): Field? {
        var current: Class<*>? = owner
        val objectClass = Any::class.java

        while (current != null && current !== objectClass) {
            val field = try {
                current.getDeclaredField(fieldName)
            } catch (e: Throwable) {
                null
            }

            if (field != null) {
                // When the static modifier does not match, the search moves upward. For example,
                // with isStatic true, a subclass instance field x is skipped and a superclass
                // static x is returned.
                val selected = Modifier.isStatic(field.modifiers) == isStatic
                if (selected) {
                    runCatching {
                        field.isAccessible = true
                    }
                    return field
                }
            }

            current = current.superclass
        }

        return null
    }

    fun getAccessibleFields(clazz: Class<*>): Array<Field> {
        // If any step throws, the empty array is cached for good.
        return fieldArrayCache.getOrPut(clazz) {
            runCatching {
                // Fields come from the class chain only, subclass first, and fields declared on
                // Object are excluded.
                generateSequence(clazz, SuperclassMapper::mapToSuperclass)
                    .filter(NonObjectClassFilter::isNotObject)
                    .flatMap(DeclaredFieldsMapper::getDeclaredFields)
                    .filter(NonStaticFieldFilter::isNonStatic)
                    .filter(ReferenceFieldFilter::isReferenceType)
                    .onEach { field ->
                        runCatching { field.isAccessible = true }
                    }
                    .toList()
                    .toTypedArray()
            }.getOrDefault(emptyArray<Field>())
        } as Array<Field>
    }

    /**
     * Only interfaces end up in the set, found across the whole superclass chain along with their
     * superinterfaces; the classes themselves are not added.
     */
    fun getSuperTypes(owner: Class<*>): Set<Class<*>> {
        return methodSetCache.getOrPut(owner) {
            runCatching {
                generateSequence(owner, ParentClassMapper::mapToSuperclass)
                    .filter(NonObjectClassPredicate::isNotObject)
                    .flatMap { type -> typeHierarchy(type) }
                    .toSet()
            }.getOrDefault(emptySet<Class<*>>())
        } as Set<Class<*>>
    }

    private fun typeHierarchy(type: Class<*>): Sequence<Class<*>> {
        // Recurses depth-first; repeats from shared superinterfaces are removed by the caller's
        // toSet.
        return type.interfaces.asSequence().flatMap { iface ->
            sequenceOf(iface) + typeHierarchy(iface)
        }
    }

    // Cached in place of a lookup that found nothing.
    private object NullSentinel

    data class MethodKey(
        val owner: Class<*>,
        val name: String,
        val parameterTypes: List<Class<*>>
    )

    data class FieldKey(
        val owner: Class<*>,
        val name: String,
        val isStatic: Boolean
    )

    private object SuperclassMapper {
        fun mapToSuperclass(type: Class<*>): Class<*>? = type.superclass
    }

    private object NonObjectClassFilter {
        fun isNotObject(type: Class<*>): Boolean = type != Any::class.java
    }

    private object DeclaredFieldsMapper {
        fun getDeclaredFields(type: Class<*>): Sequence<Field> = type.declaredFields.asSequence()
    }

    private object NonStaticFieldFilter {
        fun isNonStatic(field: Field): Boolean = !Modifier.isStatic(field.modifiers)
    }

    private object ReferenceFieldFilter {
        /**
         * Boxed types and arrays still count: an int field is dropped, but an Integer field is
         * kept.
         */
        fun isReferenceType(field: Field): Boolean {
            return !field.type.isPrimitive &&
                    !field.type.isEnum &&
                    field.type != String::class.java
        }
    }

    private object ParentClassMapper {
        fun mapToSuperclass(type: Class<*>): Class<*>? = type.superclass
    }

    private object NonObjectClassPredicate {
        fun isNotObject(type: Class<*>): Boolean = type != Any::class.java
    }
}
