/*
 * Gives the binding classes a ViewDataBinding whose binding cycle does nothing: no observed
 * fields, no variables, and nothing ever pending.
 */
package com.drabedex.legacystb.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Base of the hand-written bindings: their layouts hold views only, no variables or expressions. */
public abstract class BaseBinding extends ViewDataBinding {
    protected BaseBinding(DataBindingComponent component, View root) {
        // Zero local fields means nothing is observed, so onFieldChange is never called with real
        // work.
        super(component, root, 0);
        // Tags the root view so that DataBindingUtil can find this binding from the view again.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // False tells callers that this layout does not use the variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
