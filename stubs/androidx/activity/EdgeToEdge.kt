// Stand-in for androidx.activity's EdgeToEdge (not served): lets the activity's content draw behind the system bars.
@file:JvmName("EdgeToEdge")

package androidx.activity

@JvmName("enable")
fun ComponentActivity.enableEdgeToEdge() {
    window.setDecorFitsSystemWindows(false)
}
