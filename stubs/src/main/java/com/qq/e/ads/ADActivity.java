// Stand-in for the Tencent ad SDK's (GDT, not served) host activity. The ad service is not rebuilt:
// this activity shows no ad and simply hosts whatever its subclasses do.
package com.qq.e.ads;

import android.app.Activity;

public class ADActivity extends Activity {
}
