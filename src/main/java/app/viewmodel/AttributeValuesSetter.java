/*
 * A coroutine body that publishes one AttributeValues object to the view model's LiveData. invoke
 * builds a fresh copy through create and runs it straight through, because invokeSuspend never
 * suspends.
 */
package app.viewmodel;

import app.controldedinerointeligente.android.network.models.AttributeValues;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AttributeValuesSetter extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AttributeViewModel viewModel;
    public final AttributeValues values;

    public AttributeValuesSetter(AttributeViewModel viewModel, AttributeValues values, Continuation continuation) {
        // Arity 2 matches Function2, which takes the scope and the continuation.
        super(2, continuation);
        this.viewModel = viewModel;
        this.values = values;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AttributeValuesSetter(viewModel, values, continuation);
    }

    @Override
    public final Object invoke(Object cs, Object cont) {
        // Each call gets its own instance, bound to the continuation it was given.
        AttributeValuesSetter setter = (AttributeValuesSetter) create(cs, (Continuation) cont);
        setter.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // LiveData.setValue must run on the main thread, so this body must be launched there.
        viewModel.liveData.setValue(values);
        return Unit.INSTANCE;
    }
}
