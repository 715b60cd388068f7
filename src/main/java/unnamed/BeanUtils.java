/*
 * Reads class structure through reflection and caches it per class: getters, setters, property
 * types, declared fields and a no-argument constructor. Then uses it to look up property types,
 * create instances and assign values with numeric coercion. loadClassInfo fills every cache at
 * once. Each lookup method checks its cache, calls the loader on a miss and reads the cache again.
 * Loading pulls in the superclass first through those same lookups, so a subclass's maps start as
 * copies of its parent's and its own members override them. Type-argument resolution is delegated
 * to TypeTools.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 映射操作辅助类
 */
public abstract class BeanUtils {
	/**
	 * Per-class caches keyed by Class; loadClassInfo stores unmodifiable maps here, so callers
	 * only read them. newHashMap makes each a ConcurrentHashMap, which rejects null keys and
	 * values.
	 */
	public static final Map<Class<?>,Map<String,Method>> getterCache = newHashMap();
	public static final Map<Class<?>,Map<String,Method>> setterCache = newHashMap();
	public static final Map<Class<?>,Map<String,Type[]>> propertyTypeCache = newHashMap();
	public static final Map<Class<?>,Map<String,Field>> fieldCache = newHashMap();
	public static final Map<Class<?>,Constructor<?>> constructorCache = newHashMap();
	public static final Map<Class<? extends Enum<?>>,Enum<?>[]> enumConstantsCache = newHashMap();

    /**
     * Monitor held for a whole loadClassInfo run, so class loads happen one at a time; nested
     * superclass loads re-enter it, which Java monitors allow.
     */
    public static Object lock = new Object();

    /**
     * 将带有类型参数的类型对象（{@link ParameterizedType}）和通配符类型对象（{@link WildcardType}）解析为原始类{@link Class}
     * @param type 类型对象
     * @return 原始类
     */
    public static Class<? extends Object> toRawClass(final Type type){
    	// For example, List<String> yields List.class and "? extends Number" yields Number.class.
    	// "? super X" has Object as its upper bound, so it yields Object.class. Type variables and
    	// generic array types return null.
    	if(type instanceof Class<?>) {
    		return (Class<?>)type;
    	} else if(type instanceof ParameterizedType) {
    		return toRawClass(((ParameterizedType)type).getRawType());
    	} else if(type instanceof WildcardType) {
    		return toRawClass(((WildcardType)type).getUpperBounds()[0]);
    	} else {
    		return null;
    	}
    }

    /**
     * 将字符串或整数值转换为指定的枚举对象
     * @param v 枚举字符名字或枚举值序号
     * @param enumType 枚举类
     * @return enumType对应的枚举对象
     */
    public static Enum toEnum(Object v,Class enumType){
    	// Names go through Enum.valueOf, which throws for an unknown name, and that exception is
    	// not caught here.
    	if(v instanceof String) {
    		return Enum.valueOf(enumType, (String)v);
    	} else if(v instanceof Number) {
    		// Numbers are treated as ordinals; values() is invoked reflectively once per enum and
    		// its array cached.
    		Enum[] enumConstants = enumConstantsCache.get(enumType);
    		try{
    			if(enumConstants==null){
        			enumConstants = (Enum[])enumType.getMethod("values").invoke(null);
        			enumConstantsCache.put(enumType, enumConstants);
    			}
    			// intValue truncates, so 1.9 picks ordinal 1; an ordinal such as 5 on a
    			// three-constant enum throws, is swallowed, and gives null.
    			return enumConstants[((Number)v).intValue()];
    		}catch (Exception e) {
			}
    	}
    	// Any other input, null included, gives null.
    	return null;
    }

    /**
     * 获取Class的所有成员变量
     * @param type Class
     * @return 成员变量名映射
     */
    public static Map<String,Field> getFieldMap(Class<?> type){
    	// A miss loads the whole class, which also fills the getter, setter and property-type
    	// caches.
    	Map<String,Field> fieldMap = fieldCache.get(type);
    	if(fieldMap==null){
    		loadClassInfo(type);
    		fieldMap = fieldCache.get(type);
    	}
    	return fieldMap;
    }

    /**
     * 获取Class的getter方法
     * @param type Class
     * @return getter方法映射
     */
    public static Map<String,Method> getGetterMethods(Class<?> type){
    	Map<String,Method> methods = getterCache.get(type);
    	if(methods==null){
    		loadClassInfo(type);
    		methods = getterCache.get(type);
    	}
    	return methods;
    }

    /**
     * 使用类型推导算法推导类型参数的类型
     * @param type 属性的带有类型参数的类型
     * @param matchClass 类型参数或属性所处的类
     * @param typeArgumentIndex 类型参数的序号
     */
    public static Type resolveTypeArgument(Type type, Class<?> matchClass, int typeArgumentIndex)
    {
    	return TypeTools.INSTANCE.resolveArgumentTypeByTypeLevel(type, matchClass, typeArgumentIndex);
    }

    /**
     * 获取类的属性名
     * @param type 类
     * @return 属性名集合
     */
    public static Set<String> getPropertyNames(Class<?> type){
    	// Names come from the shared property-type map, so they include getter and setter names
    	// plus the fields recorded there.
    	return getPropertyTypes(type).keySet();
    }
    
    /**
     * 获取带参数类型的属性类型
     * @param type 带参数类型的类
     * @param property 属性标识
     */
    public static Type getPropertyType(Type type,Object property)
    {
    	Class<?> rawClass = toRawClass(type);
    	if(rawClass!=null)
    	{
    		// Collections and maps ignore the property and give their element type, e.g.
    		// Map<String,Long> gives Long.class for any key.
    		if(Collection.class.isAssignableFrom(rawClass))
    		{
    			return getElementType(type);
    		}
    		else if(Map.class.isAssignableFrom(rawClass))
    		{
    			return getElementType(type);
    		}
    		if(rawClass.isArray())
    		{
    			// Arrays give int for "length", the component type for a numeric index, and null
    			// for anything else.
    			if("length".equals(property))
    			{
    				return int.class;
    			}
    			else if(Number.class.isInstance(property))
    			{
    				return rawClass.getComponentType();
    			}
    		}
    		else
    		{
    			// Each entry holds the declared type and the declaring class; both go to TypeTools
    			// along with the requested type.
    			Type[] t = getPropertyTypes(rawClass).get(String.valueOf(property));
    			return t!=null?TypeTools.INSTANCE.resolveFieldTypeByType(type,(Class<?>)t[1], t[0]):null;
    		}
    	}
		return null;
    }

    /**
     * 获取Class的setter方法
     * @param type Class
     * @return setter方法映射
     */
    public static Map<String,Method> getSetterMethods(Class<?> type){
    	Map<String,Method> methods = setterCache.get(type);
    	if(methods==null){
    		loadClassInfo(type);
    		methods = setterCache.get(type);
    	}
    	return methods;
    }

    /**
     * 获取Class的所有可读写属性及其类型参数的类型
     * @param type Class
     * @return 属性名则对应类型的映射
     */
    public static Map<String,Type[]> getPropertyTypes(Class<?> type){
    	Map<String,Type[]> propertyTypes = propertyTypeCache.get(type);
    	if(propertyTypes==null){
    		loadClassInfo(type);
    		propertyTypes = propertyTypeCache.get(type);
    	}
    	return propertyTypes;
    }
	
    public static Class<? extends Object> getElementType(Type type){
    	// Collection reads type parameter 0 and Map reads parameter 1, the value type, so
    	// Map<String,Integer> gives Integer.class. Unresolved arguments fall back to Object.class.
    	Class<?> t = type instanceof ParameterizedType ? (Class<?>)((ParameterizedType)type).getRawType() : (Class<?>)type;
    	Type elementType = null;
    	if(Collection.class.isAssignableFrom(t)) {
    		elementType = resolveTypeArgument(type, Collection.class, 0);
    	} else if(Map.class.isAssignableFrom(t)) {
    		elementType = resolveTypeArgument(type, Map.class, 1);
    	}
    	return elementType!=null ? toRawClass(elementType) : Object.class;
    }

    /**
     * 注册setter或getter方法
     * @param map
     * @param propertyTypes
     * @param accessor
     * @param name
     */
    public static void registerAccessor(Map<String,Method> map,Map<String,Type[]> propertyTypes,Method accessor,String name){
    	// Only names starting in upper case are taken, then decapitalized: "setName" becomes
    	// "name", while "setup" ("up") and a bare "set" (empty) are skipped.
    	if((name.length()>0) && Character.isUpperCase(name.charAt(0))){
        	name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
    		accessor.setAccessible(true);
    		map.put(name, accessor);
    		// Setters return void, so their single parameter's class is used as the property type
    		// instead.
    		Type propertyType = TypeTools.INSTANCE.resolveReturnType(accessor);
    		if(propertyType==void.class){
    			propertyType = accessor.getParameterTypes()[0];
    		}
    		// A later getter or setter with the same name overwrites the entry, and
    		// getDeclaredMethods has no fixed order.
    		propertyTypes.put(name, new Type[]{propertyType, accessor.getDeclaringClass()});
    	}
    }

    /**
     * 加载类的数据成员信息到缓存<br>
     * 加载的信息包括以下：所有成员变量、公共成员变量的类型信息、getter方法、setter方法、无参构造函数<br>
     * 如果要获取类的这些信息应该调用此方法加载之，然后通过缓存Map的对应get方法来获取
     * @param type 要加载信息的类
     */
    public static void loadClassInfo(Class<?> type) {
    	synchronized (lock){
	        try {
	        	// A class without a no-argument constructor throws here; the exception is ignored
	        	// and no constructor is cached.
	        	Constructor<?> c = type.getDeclaredConstructor();
	        	if(!c.isAccessible()){
	        		c.setAccessible(true);
	        	}
	        	constructorCache.put(type, c);
			} catch (Exception e) {
			}
	        Map<String,Method> getterMap = new HashMap<String,Method>();
	        Map<String,Method> setterMap = new HashMap<String,Method>();
	        Map<String,Type[]> propertyTypes = new HashMap<String,Type[]>();
	        Map<String,Field> fieldMap = new HashMap<String,Field>();
	        try{
            // Object's and interfaces' superclass is null, so recursion stops there. putAll copies
            // the parent's entries before this class's own declarations override them.
            if(!type.equals(Object.class)) {
            	Class<?> superClass = type.getSuperclass();
            	if(superClass!=null) {
            		getterMap.putAll(getGetterMethods(superClass));
            		setterMap.putAll(getSetterMethods(superClass));
            		propertyTypes.putAll(getPropertyTypes(superClass));
                	fieldMap.putAll(getFieldMap(superClass));
            	}
	        }
            for (Method accessor : type.getDeclaredMethods()){
            	// Only public methods declared here are scanned; inherited ones arrive through the
            	// superclass maps.
            	if((accessor.getModifiers()& Modifier.PUBLIC)>0){
                    Class<?> returnType = accessor.getReturnType();
                    Class<?>[] parameterTypes = accessor.getParameterTypes();
                    String name = accessor.getName();
                    if(returnType == void.class){
                    	if(parameterTypes.length==1 && name.startsWith("set")){
                    		registerAccessor(setterMap, propertyTypes, accessor, name.substring(3));
                    	}
                    }else if(parameterTypes.length==0) {
                    	if(name.startsWith("get") && !name.equals("getClass")){
                        	registerAccessor(getterMap, propertyTypes, accessor, name.substring(3));
                    	}else if(returnType==boolean.class && name.startsWith("is")){
                    		registerAccessor(getterMap, propertyTypes, accessor, name.substring(2));
                    	}
                    }
            	}
            }
            boolean isMemberClass = type.isMemberClass();
        	// Every declared field, static or private, is made accessible and put in the field
        	// map.
        	for(Field field:type.getDeclaredFields()){
                field.setAccessible(true);
                String name = field.getName();
                /*
                 * 成员类的所有字段或公共字段记录属性类型
                 */
            	if(isMemberClass || (field.getModifiers() & Modifier.PUBLIC)>0) {
                	propertyTypes.put(name, new Type[]{TypeTools.INSTANCE.resolveFieldType(field), type});
            	}
                fieldMap.put(name, field);
            }
	        }catch (Exception e) {
	        	e.printStackTrace();
			}finally{
	            // These stores run in finally, so a class whose scan failed still gets whatever
	            // was gathered. The re-read in the lookup methods then never returns null.
	            getterCache.put(type, Collections.unmodifiableMap(getterMap));
	            setterCache.put(type, Collections.unmodifiableMap(setterMap));
	            propertyTypeCache.put(type, Collections.unmodifiableMap(propertyTypes));
	            fieldCache.put(type, Collections.unmodifiableMap(fieldMap));
			}
    	}
    }
    
    /**
     * 实例化给定类型的对象
     * @param type
     */
    public static <T> T createInstance(Class<T> type){
    	try {
            Constructor<T> constructor = null;
            // A miss reruns the whole load, refreshing all caches for the class.
            if(constructorCache.get(type)==null){
            	loadClassInfo(type);
            }
            constructor = (Constructor<T>)constructorCache.get(type);
            if(constructor!=null){
                return constructor.newInstance();
            }
			try{
				// Fallback when no constructor was cached, e.g. a class loaded before it was
				// instantiable.
				return type.newInstance();
			}catch (InstantiationException e) {
				// 无法直接实例化，尝试使用声明的无参构造函数
				try{
					// Only a constructor that was not yet accessible is opened, cached and invoked
					// here.
					constructor = type.getDeclaredConstructor();
					if(!constructor.isAccessible()){
						constructor.setAccessible(true);
						constructorCache.put(type, constructor);
						return constructor.newInstance();
					}
				}catch (NoSuchMethodException e1) {
				}
			}
		} catch (Exception e) {
			// Any failure is printed and null is returned.
			e.printStackTrace();
			return null;
		}
    	return null;
    }
    
    /**
     * 构造一个哈希表
     */
    public static <T> T newHashMap(){
    	// The unchecked cast lets one method initialize each cache field with its own declared map
    	// type.
    	return (T) new ConcurrentHashMap<Object,Object>();
    }

    /**
     * 设置对象指定属性的属性值
     * @param object 对象
     * @param key 属性名
     * @param value 属性值
     */
    public static void setValue(Object object,Object key,Object value){
    	// A null object is ignored.
    	if(object!=null){
        	try {
                Class<?> type = object.getClass();
            	if(type.isArray()){
            		// Arrays and lists are indexed via toInt. The method does not stop after these
            		// branches or the map put; it still looks for a property named by the key on
            		// the object's class.
            		Array.set(object, toInt(key), value);
            	}else if(object instanceof List<?>){
            		((List)object).set(toInt(key), value);
            	}
            	if(object instanceof Map){
            		((Map)object).put(key, value);
            	}
            	String keyString = String.valueOf(key);
				// A non-null value is coerced to the setter's parameter class, while null is
				// passed as is.
				Method m = BeanUtils.getSetterMethods(type).get(keyString);
				if(m!=null) {
		    		m.invoke(object, value!=null?coerceToType(value,m.getParameterTypes()[0]):value);
    			}else{
        			/*
        			 * 没有找到属性的setter方法，使用字段反射
        			 */
    				Field field = fieldCache.get(type).get(keyString);
	            	if(value!=null && field!=null) {
	            		field.set(object, coerceToType(value, field.getType()));
	            	}
    			}
			} catch (Exception e) {
				// Reflection or conversion failures are printed, not rethrown.
				e.printStackTrace();
			}
    	}
    }
    
    public static int toInt(Object object) {
    	// Numbers truncate, e.g. 2.7 gives 2; other values are parsed from their string, so "3"
    	// gives 3 and null throws NumberFormatException.
    	return object instanceof Number ? ((Number)object).intValue() : Integer.parseInt(String.valueOf(object));
    }
    
	/**
	 * 强制转换数字类型
	 * @param number
	 * @param raw 原始类
	 */
	public static Number convertNumber(Number number,Class<? extends Object> raw) {
		// Primitive targets are wrapped and retried once, e.g. int.class becomes Integer.class and
		// then intValue. Targets that wrapPrimitive leaves unchanged and that are not listed here,
		// such as BigDecimal or char, give null.
		if(raw==Long.class) {
			return number.longValue();
		}else if(raw==Integer.class) {
			return number.intValue();
		}else if(raw==Short.class) {
			return number.shortValue();
		}else if(raw==Byte.class) {
			return number.byteValue();
		}else if(raw==Double.class) {
			return number.doubleValue();
		}else if(raw==Float.class) {
			return number.floatValue();
		}else {
			Class<? extends Object> r = wrapPrimitive(raw);
			return r==raw ? null : convertNumber(number,r);
		}
	}
	
	/**
	 * 将基础原始类型转换为对应的包装类
	 * @param raw 类
	 * @return 如果raw是原始类型则返回对应的包装类，否则返回raw
	 */
	public static final Class<? extends Object> wrapPrimitive(Class<? extends Object> raw) {
		// void.class is primitive but matches no branch, so it is returned unchanged.
		if(raw.isPrimitive()) {
			if(byte.class==raw) {
				return Byte.class;
			}else if(short.class==raw) {
				return Short.class;
			}else if(int.class==raw) {
				return Integer.class;
			}else if(long.class==raw) {
				return Long.class;
			}else if(float.class==raw) {
				return Float.class;
			}else if(double.class==raw) {
				return Double.class;
			}else if(char.class==raw) {
				return Character.class;
			}else if(boolean.class==raw) {
				return Boolean.class;
			}
		}
		return raw;
	}
	
	/**
	 * 强制转换对象到指定类型
	 * @param value 值
	 * @param klass 强制转换的目标类型
	 * @return 如果value可转可不转则原样返回，否则返回符合klass类型的值
	 */
	public static Object coerceToType(Object value, Class<?> klass) {
		// Values already of the target type pass unchanged. Primitive targets never match
		// isInstance, so they always reach the wrapper check.
		if(!klass.isInstance(value)) {
			Class wk = wrapPrimitive(klass);
			if(Number.class.isAssignableFrom(wk)) {
				// Non-numbers are parsed through BigDecimal, e.g. "12.5" to int gives 12; a
				// non-numeric string throws NumberFormatException.
				return convertNumber(value instanceof Number ? (Number)value : new BigDecimal(String.valueOf(value)),wk);
			}
		}
		// Non-numeric targets get the value unchanged, e.g. an Integer passed where a String is
		// expected.
		return value;
	}

}
