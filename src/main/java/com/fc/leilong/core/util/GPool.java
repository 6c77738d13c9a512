/*
 * Keeps one libGDX object pool per class in a static registry. get returns the registered pool or
 * builds one, pre-filled with half its maximum. obtain tracks the lowest free count seen and, for
 * autoFree pools, records handed-out objects in objectList so freeAll can return them all at once.
 * free clears actions and listeners from Actors and drops the object from that list.
 */
package com.fc.leilong.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.fc.leilong.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T>{
	
	private final Class<T> type;

    /**
     * One pool per class; the first get for a class fixes its max and autoFree, and later
     * arguments are ignored.
     */
    private static final ObjectMap<Class, GPool> typePools = new ObjectMap();
    
    /**对象取出后，是否将其记入ObjectList中，以便释放*/
    private boolean autoFree=true;
    /**
     * Low-water mark of free objects seen at obtain, starting at max; saveAllFreeMin writes it
     * out.
     */
    private int freeMin=0;
    
    
    
    public static <T> GPool<T> get(FlyerType flyerType) {
    	return get(flyerType.getClassType(), flyerType.getPoolMaxSize(),false);
	}
    public static <T> GPool<T> get(FlyerType flyerType,boolean autoFree) {
    	return get(flyerType.getClassType(), flyerType.getPoolMaxSize(),autoFree);
	}
    
    public static <T> GPool<T> get(Class type, int max) {
    	return get(type, max, false);
	}
    
    @SuppressWarnings("unchecked")
	public static <T> GPool<T> get(Class type, int max,boolean autoFree) {
        GPool pool = typePools.get(type);
        if (pool == null) {
        	System.err.println("Get GPool Is Null _______  "+type.getName());
            pool = new GPool(type, max,autoFree);
            typePools.put(type, pool);
        }
        return pool;
    }
    
    private GPool(FlyerType flyerType,boolean autoFree) {
		this(flyerType.getClassType(), flyerType.getPoolMaxSize(),autoFree);
	}
    
    private GPool(Class type, int max,boolean autoFree) {
    	// max is both the initial capacity and the free-object cap; e.g. max 10 pre-builds 5
    	// instances below.
    	super(max, max);
    	this.freeMin=max;
        this.type = type;
        this.autoFree=autoFree;
        typePools.put(type, this);
        // objectList's initializer has already run at this point, so these free calls can remove
        // from it.
        for (int i = 0; i < max/2; i++) {
            free(newObject());
        }
	}
    
    @Override
    public T obtain() {
    	int free=getFree();
        if (free==0) {
        	System.err.println("obtain  _______  "+type.getName());
        }
        // Keeps the smallest free count ever seen before a take; 0 means the pool had to create a
        // new object.
        this.freeMin=Math.min(free, freeMin);
        T object=super.obtain();
        addToList(object);
        return object;
    }
    
    public static void saveAllFreeMin(){
    	FileHandle file=Gdx.files.local("GPoolInfo.txt");
    	ObjectMap.Values<GPool> values=typePools.values();
    	file.writeString("\r\n_________GPool__________\r\n\r\n", false);
    	for (GPool pool : values) {
			// The class is looked up by identity because the loop only has the pool value.
			String key=typePools.findKey(pool, true).getName();
			key=key+"  ___  "+pool.freeMin+" / "+pool.max;
			file.writeString(key+"\r\n", true);
		}
    }
    
    public static void freeAll(){
    	ObjectMap.Values<GPool> values=typePools.values();
    	for (GPool pool : values) {
    		Array list=pool.objectList;
    		// Walks backwards because each free removes the entry from this same list.
    		for (int i = list.size-1; i >=0; i--) {
    			pool.free(list.get(i));
			}
    	}
    }
    
    @Override
    public void free(T object) {
    	if(object instanceof Actor){
    		((Actor)object).clearActions();
    		((Actor)object).clearListeners();
    	}
    	super.free(object);
    	// Removal is by identity; objects freed without being listed leave the list unchanged.
    	this.objectList.removeValue(object, true);
    }
    
    /**取出的对象加入数组，用于freeAll时释放*/
    Array objectList=new Array();
    private void addToList(T obj){
    	if(autoFree){
    		objectList.add(obj);
    	}
    }
    
    @Override
    protected T newObject() {
    	T obj=null;
        try {
            // Tries Class.newInstance first, then the public no-arg constructor, then a non-public
            // no-arg one made accessible.
            obj=type.newInstance();
            return obj;
        } catch (Exception ex) {
            Constructor<T> constructor;
            try {
                constructor =type.getConstructor();
            } catch (Exception e) {
                try {
                    constructor =type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                } catch (NoSuchMethodException e2) {
                    throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + type.getName());
                }
            }
            try {
                obj=constructor.newInstance();
                return obj;
            } catch (Exception e) {
                throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex);
            }
        }
    }
}
