package w9

typealias h_2<T> = rx.Observable<T>
