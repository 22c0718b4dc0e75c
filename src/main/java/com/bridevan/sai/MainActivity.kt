package com.bridevan.sai

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.bridevan.sai.ui.SaiApp
import com.bridevan.sai.ui.theme.SaiTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled before setContent so SaiApp is laid out edge to edge from its first frame.
        enableEdgeToEdge()
        setContent {
            SaiTheme { SaiApp() }
        }
    }
}
