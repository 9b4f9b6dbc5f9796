// Replaces androidx.datastore's DataStore: c is the suspend updateData, getData the flow of values
package P;

public interface h_2 {
    Object c(y1.p_2 transform, kotlin.coroutines.Continuation<? super Object> continuation);

    K1.d_2 getData();
}
