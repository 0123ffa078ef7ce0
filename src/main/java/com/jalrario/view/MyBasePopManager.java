/*
 * Lazily built single registry stacking weak references to MyBasePop objects; the stack appears on
 * the first addPop, so an earlier removePop does nothing.
 */
package com.jalrario.view;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class MyBasePopManager {
    private static MyBasePopManager instance;
    private MyBasePopManager() {

    }

    public static MyBasePopManager getInstance() {
        if (instance == null) {
            instance = new MyBasePopManager();
        }
        return instance;
    }

    private Stack<WeakReference<MyBasePop>> popStack;

    public void addPop(WeakReference<MyBasePop> pop) {
        if (popStack == null) {
            popStack = new Stack<>();
        }
        popStack.add(pop);
    }

    public void removePop(WeakReference<MyBasePop> pop) {
        if (popStack != null) {
            // WeakReference keeps identity equality, so only the same reference object that was
            // added gets removed.
            popStack.remove(pop);
        }
    }

}
