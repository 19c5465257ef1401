package jc

// The Retrofit 2 annotations under the names the services use.
typealias f_2 = retrofit2.http.GET
typealias n_2 = retrofit2.http.POST
typealias j_2 = retrofit2.http.HeaderMap
typealias t_2 = retrofit2.http.QueryMap
typealias w_2 = retrofit2.http.Url
typealias a_2 = retrofit2.http.Body
