// Replaces JetpackMvvm's me.hgj.jetpackmvvm.base.Ktx (appContext and the provider that sets it).
package me.hgj.jetpackmvvm.base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/** The Application, set by [Ktx] before Application.onCreate runs. */
lateinit var appContext: Application
    private set

/** Declared in the manifest only so that Android creates it, and so sets [appContext], at start-up. */
class Ktx : ContentProvider() {
    override fun onCreate(): Boolean {
        appContext = context!!.applicationContext as Application
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
