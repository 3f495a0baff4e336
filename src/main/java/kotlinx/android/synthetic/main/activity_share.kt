// Hand-written in place of the view accessors of layout activity_share that the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_share

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.tellerel.core.R

val Activity.tvPerson: TextView get() = findViewById(R.id.tvPerson)
val Activity.tvPoint: TextView get() = findViewById(R.id.tvPoint)
val Activity.tvOTC: TextView get() = findViewById(R.id.tvOTC)
val Activity.shareCode: TextView get() = findViewById(R.id.shareCode)
val Activity.btPoint: View get() = findViewById(R.id.btPoint)
val Activity.btOTC: View get() = findViewById(R.id.btOTC)
val Activity.btShare: View get() = findViewById(R.id.btShare)
val Activity.tvDetail: View get() = findViewById(R.id.tvDetail)
