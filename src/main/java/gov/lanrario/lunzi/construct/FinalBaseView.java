package gov.lanrario.lunzi.construct;

import android.content.Context;

/**
 * View contract: holds its presenter, gives out a context and shows error toasts.
 */
public interface FinalBaseView<T> {

    /**
     * Presenters call this on their view when constructed, so each side holds the other.
     */
    void setPresenter(T presenter);

    T getPresenter();

    Context getContext();

    void showErrorToast(String message);
}
