// Hand-written in place of the view accessors of layout activity_task that the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_task

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R

val Activity.rvTask: RecyclerView get() = findViewById(R.id.rvTask)
val Activity.tvTask: View get() = findViewById(R.id.tvTask)
val Activity.tvMyTeam: View get() = findViewById(R.id.tvMyTeam)
val Activity.tv51CDetail: View get() = findViewById(R.id.tv51CDetail)
val Activity.tvDone: View get() = findViewById(R.id.tvDone)
val Activity.tvResume: View get() = findViewById(R.id.tvResume)
val Activity.tv3: TextView get() = findViewById(R.id.tv3)
