/*
 * Keeps one instance of each repository class in a process-wide singleton, keyed by the
 * repository's runtime class, and creates missing ones on request.
 */
package com.fenrinor.datasource;

import java.util.LinkedHashMap;

public class ReposityManager {


    public static ReposityManager instance;
    public LinkedHashMap<Class<? extends BaseReposity>,BaseReposity> repositories = null;

    public ReposityManager (){
        repositories = new LinkedHashMap<>();
    }

    public static ReposityManager  getInstance () {
        // The class lock makes concurrent first calls share a single manager instance.
        synchronized (ReposityManager.class) {
            if (instance == null) {
                instance = new ReposityManager();
            }
            return instance;
        }
    }

    public void register (BaseReposity<?> repo) {
        // A second repository of the same class replaces the earlier one.
        repositories.put(repo.getClass(),repo);
    }

    public <T> T getReposity (Class<T> clazz) {
        if(!BaseReposity.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("the class must extend BaseReposity");
        }
        // Lookup is by exact class, so a repository stored under a subclass is not found through
        // its parent class.
        BaseReposity repo = repositories.get(clazz);
        if(repo == null) {
            try {
                // This needs an accessible no-argument constructor; if instantiation fails here,
                // the exceptions are only printed and null is returned.
                repo = (BaseReposity) clazz.newInstance();
                register(repo);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return (T) repo;
    }

    public void clear () {
        repositories.clear();
    }
}
