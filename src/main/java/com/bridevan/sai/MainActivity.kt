package com.bridevan.sai

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled before setContent so MainScreen is laid out edge to edge from its first frame.
        enableEdgeToEdge()
        setContent {
            MainScreen()
        }
    }
}
