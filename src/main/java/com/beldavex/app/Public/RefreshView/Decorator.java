/*
 * Abstract IDecorator base that stores the refresh layout's CoContext and a second IDecorator for
 * subclasses to use.
 */
package com.beldavex.app.Public.RefreshView;

import com.lcodecore.tkrefreshlayout.processor.IDecorator;

public abstract class Decorator implements IDecorator {
    protected MyRefreshLayout.CoContext cp;
    protected IDecorator decorator;

    public Decorator(MyRefreshLayout.CoContext processor, IDecorator decorator) {
        this.cp = processor;
        this.decorator = decorator;
    }
}
