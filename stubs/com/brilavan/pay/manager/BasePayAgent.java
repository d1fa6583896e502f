package com.brilavan.pay.manager;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the host framework's pay agent base: the members its pay manager calls. */
public abstract class BasePayAgent {
    public abstract boolean init(Context context);

    public abstract String getFeeInfoFileName();

    public abstract void pay(Activity activity, PayParams payParams);

    public abstract int getPayType();

    public abstract int getPayAttribute();
}
