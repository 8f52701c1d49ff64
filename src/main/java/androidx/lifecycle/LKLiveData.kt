/*
 * Makes LiveData's version counter callable from outside the package by overriding getVersion as
 * public.
 */
package androidx.lifecycle

class LKLiveData<T> : MutableLiveData<T>() {

    public override fun getVersion(): Int {
        return super.getVersion()
    }
}
