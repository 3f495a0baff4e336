// Hand-written in place of the view accessors of layout activity_updateapp that the Kotlin Android Extensions plugin generated.
package kotlinx.android.synthetic.main.activity_updateapp

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.core.old.download.DownloadProgressButton
import com.tellerel.core.R

val Activity.root: SmartRefreshLayout get() = findViewById(R.id.root)
val Activity.start: DownloadProgressButton get() = findViewById(R.id.start)
val Activity.version: TextView get() = findViewById(R.id.version)
val Activity.info: TextView get() = findViewById(R.id.info)
val Activity.versionCode: TextView get() = findViewById(R.id.versionCode)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.close: View get() = findViewById(R.id.close)
