/*
 * Keeps one shared object pool per class, created lazily through the static get methods and stored
 * in a class-keyed registry. Pools built with autoFree record every object they create or hand
 * out, so freeAll can return all outstanding objects at once. free always drops an object from
 * that record and clears Actor actions and listeners first. Each pool also tracks the lowest free
 * count seen, which saveAllFreeMin writes to a local report file.
 */
package com.fc.leilong.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.fc.leilong.gameLogic.flyer.base.FlyerType;

import java.lang.reflect.Constructor;

public class GPool<T> extends Pool<T> {

    /**
     * Registry of pools by class; the constructor registers itself here, and get returns the first
     * pool built for a class.
     */
    private static final ObjectMap<Class, GPool> typePools = new ObjectMap<Class, GPool>();
    
    private final Class<T> type;
    private boolean autoFree = true;
    /**
     * Lowest free-object count seen by obtain, starting at max; reported by saveAllFreeMin.
     */
    private int freeMin = 0;
    /**
     * Objects currently out of the pool; filled only when autoFree is true and emptied entry by
     * entry in free.
     */
    Array objectList = new Array();

    private GPool(Class type, int max, boolean _autoFree) {
        super(max, max);
        freeMin = max;
        this.type = type;
        autoFree = _autoFree;
        typePools.put(type, this);
        // Pre-fills half the capacity, e.g. max 10 gives 5 free objects; newObject lists each one
        // and free unlists it again.
        for(int i=0; i<max/2; i++)
            free(newObject());
    }

    public static <T> GPool<T> get(FlyerType flyer){
        return get(flyer.getClassType(), flyer.getPoolMaxSize(), false);
    }
    
    public static <T> GPool<T> get(FlyerType flyer, boolean autoFree){
        return get(flyer.getClassType(), flyer.getPoolMaxSize(), autoFree);
    }
    
    public static <T> GPool<T> get(Class type, int max){
        return get(type, max, false);
    }
    
    /**
     * The first call for a class decides max and autoFree; later calls return that pool and ignore
     * both arguments.
     */
    public static <T> GPool<T> get(Class type, int max, boolean autoFree){
        GPool pool = typePools.get(type);
        if(pool == null){
            System.err.println("Get GPool Is Null _______  " + type.getName());
            pool = new GPool(type, max, autoFree);
            typePools.put(type, pool);
        }
        return pool;
    }
    
    public T obtain(){
       int free = getFree();
       
       if(free == 0){
           System.err.println("obtain  _______  " + type.getName());
       }
       // The free count is read before super.obtain so freeMin reflects the pool's state at the
       // moment of the request.
       freeMin = Math.min(free, freeMin);
       T t = super.obtain();
       if(free > 0)// newObject() has listed a new one
           addToList(t);
       return t;
    }
    
    public static void saveAllFreeMin(){
        FileHandle file = Gdx.files.local("GPoolInfo.txt");
        
        ObjectMap.Values<GPool> values = typePools.values();
        // Overwrites the file with a header, then appends one line per pool.
        file.writeString("\r\n_________GPool__________\r\n\r\n",false);
        for(GPool pool : values){
            String key = typePools.findKey(pool, true).getName();
            // Each line is the class name, then freeMin / max, e.g. a pool of max 20 that once
            // fell to 3 free objects ends in 3 / 20.
            key = key + "  ___  " + pool.freeMin + " / " + pool.max; 
            file.writeString(key + "\r\n" , true);
        }
    }
    
    public static void freeAll(){
        ObjectMap.Values<GPool> values = typePools.values();
        for(GPool pool : values){
            Array objectList = pool.objectList;
            // Walks backwards because free removes each object from this same list, which would
            // shift entries not yet visited.
            for(int i=objectList.size-1; i>=0; i--){
                pool.free(objectList.get(i));
            }
        }
    }
    
    public void free(T object){
        // Actors lose their actions and listeners before pooling so a reused instance carries no
        // behaviour from its last use.
        if(object instanceof Actor){
            Actor actor = (Actor)object;
            actor.clearActions();
            actor.clearListeners();
        }
        super.free(object);
        objectList.removeValue(object, true);
    }

    private GPool(FlyerType flyer, boolean _autoFree){
        this(flyer.getClassType(), flyer.getPoolMaxSize(), _autoFree);
    }
    
    private void addToList(T t){
        // Tracking is skipped for pools without autoFree, so freeAll leaves their objects alone.
        if(autoFree)
            objectList.add(t);
    }
    
    /** Creates a new instance of the specified type using reflection. Subclasses can override this method to provide another method
     * of creating new instances. */
    protected T newObject () {
        // Tries Class.newInstance, then the public no-arg constructor, then a non-public one made
        // accessible; a missing constructor raises RuntimeException and a failed construction
        // GdxRuntimeException.
        try {
        	T t = type.newInstance();
        	addToList(t);
                
        	return t;
        } catch (Exception ex) {
        	Constructor<T> constructor;
        	try {
        		constructor = type.getConstructor((Class[])null);
        	} catch (Exception ex2) {
        		try {
        			constructor = type.getDeclaredConstructor((Class[])null);
        			constructor.setAccessible(true);
		} catch (NoSuchMethodException ex3) {
			throw new RuntimeException("Class cannot be created (missing no-arg constructor): "
				+ type.getName());
		}
	}
	try {
		T t = constructor.newInstance();
		addToList(t);
                
		return t;
	} catch (Exception ex2) {
		ex = ex2;
        }
        throw new GdxRuntimeException("Unable to create new instance: " + type.getName(), ex);
    }
}
    
}
