// Stand-in for android.arch.lifecycle.MutableLiveData (Google's repository is not reachable): holds
// the value, with no observers.
package android.arch.lifecycle;

public class MutableLiveData<T> {
    private T value;

    /**
     * Unlike the library's setValue, which throws off the main thread, this one accepts any
     * thread.
     */
    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
