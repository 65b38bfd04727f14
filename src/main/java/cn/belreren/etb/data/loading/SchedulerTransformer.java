/*
 * Wraps an Observable so it is subscribed on a new thread and delivers its results on the Android
 * main thread.
 */
package cn.belreren.etb.data.loading;

import cn.belreren.etb.sys.LaucherApplication;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SchedulerTransformer<T> {

    // 仅在前台时执行请求：新线程订阅，主线程回调
    public Observable<T> applySchedulers(final Observable<T> observable) {

        // The foreground flag is read once, when applySchedulers is called, and not again at
        // subscription.
        return Observable.just(Boolean.valueOf(LaucherApplication.isForeground()))
                .flatMap(new Func1<Boolean, Observable<T>>() {
                    @Override
                    public Observable<T> call(Boolean aBoolean) {
                        return aBoolean ? observable : null;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
