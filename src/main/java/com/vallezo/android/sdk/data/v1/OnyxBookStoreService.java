/*
 * Declares the Retrofit calls of the book store, which ServiceFactory.getBookStoreService binds to
 * a base URL. Each method returns a Call that runs only once it is executed or enqueued. Lists
 * come wrapped in ProductResult, except categories, which arrive as a plain list.
 */
package com.vallezo.android.sdk.data.v1;

import com.vallezo.android.sdk.data.model.Category;
import com.vallezo.android.sdk.data.model.Product;
import com.vallezo.android.sdk.data.model.ProductResult;
import com.vallezo.android.sdk.data.model.ProductShared;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The book store: books, their categories (containers), searches and shared books. Queries go as
 * JSON in the "where" parameter.
 */
public interface OnyxBookStoreService {
    @GET("books/{id}")
    Call<Product> book(@Path("id") String productId);

    @GET("books/search")
    Call<ProductResult<Product>> bookSearch(@Query("where") String search);

    @GET("books/recommended")
    Call<ProductResult<Product>> bookRecommendedList(@Query("where") String query);

    @GET("books/shared")
    Call<ProductResult<ProductShared>> productSharedList(@Query("where") String query);

    /**
     * Takes no filter, so the whole category list comes back.
     */
    @GET("categories")
    Call<List<Category>> bookContainerList();

    @GET("categories/{id}")
    Call<Category> bookContainer(@Path("id") String categoryId);
}
