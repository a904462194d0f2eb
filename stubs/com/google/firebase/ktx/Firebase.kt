/* Stand-in for Firebase's Kotlin entry point, the receiver of the products' extensions. */
package com.google.firebase.ktx

object Firebase
