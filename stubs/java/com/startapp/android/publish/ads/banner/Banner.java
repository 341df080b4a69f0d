// Stand-in for StartApp's Banner, which no registry serves: an empty banner that no ad fills.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
