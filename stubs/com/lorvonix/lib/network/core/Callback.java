/*
 * Stand-in for the host network library's callback of a Call.
 */
package com.lorvonix.lib.network.core;

public interface Callback<T> {

    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
