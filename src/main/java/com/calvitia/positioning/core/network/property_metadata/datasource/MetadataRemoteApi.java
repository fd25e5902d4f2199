/*
 * Wraps the server's property metadata HTTP API: it builds OkHttp requests to the CMS endpoints,
 * sends the device and licence ids as a JSON body, and parses the JSON replies into Cms response
 * objects. The search, sync-id, categories and instructions calls enqueue an asynchronous call and
 * then block on a CompletableFuture until the callback completes it, so they return their result
 * on the caller's thread. The property, settings and building downloads report through Consumer
 * callbacks that run on OkHttp's threads instead. Concurrent property or building downloads for
 * the same id share one request through listener maps, and a property download chains a settings
 * request before it notifies. Staging mode adds data=uat to each URL, and every request goes
 * through one client with a 10 MiB disk cache.
 */
package com.calvitia.positioning.core.network.property_metadata.datasource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.calvitia.positioning.CalvitiaPrivateApi;
import com.calvitia.positioning.core.network.property_metadata.StringsHelper;
import com.calvitia.positioning.core.network.property_metadata.response.Cms;
import com.calvitia.positioning.core.network.property_metadata.response.PropertySyncResponse;
import com.calvitia.positioning.core.utils.Logger;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.ErrorHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To run API requests
 *
 */
public class MetadataRemoteApi {
  /**
   * Each endpoint path starts with "/" and is appended directly to this value, so every request
   * URL is derived from whatever Params.serverUrl returns for this default.
   */
  private static final String BASE_URL = Params.serverUrl("https://public.calvitia.com/api/v1");
  private static final MediaType MEDIA_TYPE_JSON
      = MediaType.parse("application/json; charset=utf-8");
  private final CalvitiaPrivateApi privateApi;
  private final OkHttpClient client;
  final Gson gson;

  /**
   * Maps an id to the consumers waiting on a download that is in flight. A key is present only
   * while its request is outstanding. CopyOnWriteArrayList lets late callers add themselves
   * through compute while a completing callback iterates the list that it removed.
   */
  final ConcurrentHashMap<Integer, List<Consumer<Cms.PropertyResponse>>> propertyDownloadListeners
      = new ConcurrentHashMap<>();
  final ConcurrentHashMap<Integer, List<Consumer<Cms.BuildingResponse>>> buildingDownloadListeners
      = new ConcurrentHashMap<>();
  /**
   * Property ids whose last request got no reply (a transport failure), so whether the server has
   * them is not known.
   */
  final Set<Integer> unreachablePropertyIds = ConcurrentHashMap.newKeySet();

  MetadataRemoteApi(
      final File httpCacheDir,
      CalvitiaPrivateApi privateApi) {
    // 10 * 1024 * 1024 = 10,485,760 bytes of on-disk HTTP cache in httpCacheDir.
    final int cacheSize = 10 * 1024 * 1024;
    client = new OkHttpClient.Builder()
        .cache(new Cache(httpCacheDir, cacheSize))
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build();
    this.privateApi = privateApi;
    // Because of excludeFieldsWithoutExposeAnnotation, serializing a RequestHeader emits only its
    // three @Expose fields.
    gson = new GsonBuilder()
        .excludeFieldsWithoutExposeAnnotation()
        .create();
  }

  public static String getServerName() {
    // Keeps the first dot-separated label of the host, so a host of "api.example.org" gives "api".
    return Uri.parse(BASE_URL).getHost().split("\\.")[0];
  }

  /**
   * @param context application context
   * @param searchParams to find entities
   * @return list of entities
   * @throws IOException if the lookup cannot be URL-encoded
   */
  public List<Cms.Entity> search(
      @NonNull final Context context,
      @NonNull final SearchParams searchParams
  ) throws IOException {
    // The request is asynchronous, but this method blocks on f below, so the caller waits for the
    // network result (up to the 30 s client timeouts) on its own thread.
    final CompletableFuture<List<Cms.Entity>> f = new CompletableFuture<>();
    final RequestHeader header = new RequestHeader(privateApi.getUserId(context),
        privateApi.getLicenceId());
    final RequestBody body = RequestBody.create(gson.toJson(header), MEDIA_TYPE_JSON);
    // The property ids go into the path string as comma-separated values, and the remaining
    // parameters are added through the builder, which appends them after this existing query.
    final String propertiesCsv = StringsHelper.createCsvString(searchParams.propertyIds);
    final HttpUrl.Builder builder =
        HttpUrl.parse(BASE_URL + "/cms/search?properties=" + propertiesCsv).newBuilder();
    if (Params.useStagingData()) {
      builder.addQueryParameter("data", "uat");
    }
    builder.addQueryParameter("lookup", URLEncoder.encode(searchParams.lookup,
        StandardCharsets.UTF_8.toString()));
    builder.addQueryParameter("language", Locale.getDefault().getLanguage());
    if (searchParams.categoryNames != null && !searchParams.categoryNames.isEmpty()) {
      builder.addQueryParameter("categories", TextUtils.join(",", searchParams.categoryNames));
    }
    // The location filter is sent only when lat, lon and radius are all strictly positive; if any
    // of them is zero or negative, none of the three parameters is added.
    if (searchParams.lat > 0 && searchParams.lon > 0 && searchParams.radius > 0) {
      builder.addQueryParameter("lat", String.valueOf(searchParams.lat));
      builder.addQueryParameter("long", String.valueOf(searchParams.lon));
      builder.addQueryParameter("radius", String.valueOf(searchParams.radius));
    }

    final Request request = new Request.Builder()
        .url(builder.build())
        .post(body)
        .build();
    try {
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          ErrorHelper.getError(e);
          // A transport failure gives the caller an empty list rather than null.
          f.complete(new ArrayList<>());
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          if (response.isSuccessful() && response.body() != null) {
            try {
              final List<Cms.Entity> entities =
                  parseEntitiesJsonStream(response.body().byteStream());
              f.complete(entities);
            } catch (final Exception e) {
              // This makes f.get() throw an ExecutionException, which the outer catch turns into
              // an empty list.
              f.completeExceptionally(e);
            }
          } else {
            // Any non-2xx status or missing body makes search return null, which callers must
            // distinguish from the empty list returned on failures.
            f.complete(null);
          }
        }
      });
      return f.get();
    } catch (final Exception e) {
      ErrorHelper.getError(e);
    }
    return new ArrayList<>();
  }

  /**
   * Searches keywords within the first property of searchParams.propertyIds only; an empty id list
   * throws before any request is made. It returns an empty list on transport failure and null on a
   * bad status or an unparsable reply.
   */
  public List<Cms.PoiSearchEntity> searchInsidePropertyApi(final SearchParams searchParams)
      throws IOException {
    final Integer propertyId = searchParams.propertyIds.get(0);

    final HttpUrl.Builder builder =
        HttpUrl.parse(BASE_URL + "/search/keywords?property=" + propertyId).newBuilder();
    if (Params.useStagingData()) {
      builder.addQueryParameter("data", "uat");
    }
    builder.addQueryParameter("text", URLEncoder.encode(searchParams.lookup,
        StandardCharsets.UTF_8.toString()));
    builder.addQueryParameter("language", Locale.getDefault().getLanguage());
    if (searchParams.categoryNames != null && !searchParams.categoryNames.isEmpty()) {
      builder.addQueryParameter("categories", TextUtils.join(",", searchParams.categoryNames));
    }
    if (searchParams.lat > 0 && searchParams.lon > 0 && searchParams.radius > 0) {
      builder.addQueryParameter("lat", String.valueOf(searchParams.lat));
      builder.addQueryParameter("long", String.valueOf(searchParams.lon));
      builder.addQueryParameter("radius", String.valueOf(searchParams.radius));
    }

    final Request request = new Request.Builder()
        .url(builder.build())
        .get()
        .build();
    try {
      final CompletableFuture<List<Cms.PoiSearchEntity>> f = new CompletableFuture<>();
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          f.complete(new ArrayList<>());
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          if (response.isSuccessful() && response.body() != null) {
            // The whole body is read into memory here, because the entities array has to be pulled
            // out of the wrapping object first.
            final String json = response.body().string();

            try {
              final JSONObject jsonObject = new JSONObject(json);
              // The "entities" value is re-serialized to text and handed to Gson as a
              // List<PoiSearchEntity>. A reply without that key throws JSONException and yields
              // null.
              final String entities = jsonObject.get("entities").toString();
              List<Cms.PoiSearchEntity> entityList =
                  gson.fromJson(entities, new TypeToken<List<Cms.PoiSearchEntity>>() {
              }.getType());
              f.complete(entityList);
            } catch (final JSONException | RuntimeException e) {
              ErrorHelper.getError(e);
              f.complete(null);
            }

          } else {
            f.complete(null);
          }
        }
      });
      // The ExecutionException or InterruptedException from get() is swallowed and returned as an
      // empty list.
      return f.get();
    } catch (final Exception e) {
      return new ArrayList<>();
    }
  }

  /**
   * Asks the server for the current sync id of a property by posting the request header. It blocks
   * until the reply arrives and returns the syncId field, or null on a transport failure, a
   * non-2xx status, a parse error or an interrupt.
   */
  String getLatestSyncIdFromServer(
      final @NonNull Context context,
      int propertyId
  ) {
    Logger.vv("getLatestSyncIdFromServer: %s",
        propertyId
    );
    final CompletableFuture<String> f = new CompletableFuture<>();
    final RequestHeader requestHeader = getRequestHeader(context);
    final RequestBody body = RequestBody.create(gson.toJson(requestHeader), MEDIA_TYPE_JSON);
    String url = BASE_URL + "/cms/property/" + propertyId + "/sync";
    if (Params.useStagingData()) {
      url += "?data=uat";
    }
    final Request request = new Request.Builder()
        .url(url)
        .post(body)
        .build();
    try {
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          f.complete(null);
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          if (response.isSuccessful() && response.body() != null) {
            final String json = response.body().string();
            try {
              PropertySyncResponse propertySyncResponse
                  = gson.fromJson(json, PropertySyncResponse.class);
              // If the body parses to JSON null, propertySyncResponse is null and the NPE lands in
              // the catch, so the result is null.
              f.complete(propertySyncResponse.syncId);
            } catch (final Exception e) {
              ErrorHelper.getError(e);
              f.complete(null);
            }
          } else {
            f.complete(null);
          }
        }
      });
      return f.get();
    } catch (final Exception e) {
      return null;
    }
  }

  /**
   * @param context application context
   * @param propertyId to download metadata
   * @param handler receives the property result object, or null on failure
   */
  void getPropertyFromServer(
      final @NonNull Context context,
      int propertyId,
      Consumer<Cms.PropertyResponse> handler
  ) {
    // A one-element array lets the compute lambda report back whether this call created the map
    // entry, since a lambda cannot assign a local variable.
    final boolean[] first = new boolean[1];
    // compute runs atomically per key. The first caller for an id creates the list and goes on to
    // issue the request, while every later caller only appends its handler while that request is
    // outstanding.
    propertyDownloadListeners.compute(propertyId, (id, handlers) -> {
      if (handlers == null) {
        first[0] = true;
        return new CopyOnWriteArrayList<>(Collections.singletonList(handler));
      }
      handlers.add(handler);
      return handlers;
    });
    // Later callers return at once; their handler runs when the first caller's request completes
    // and drains the list.
    if (!first[0]) {
      return;
    }

    final RequestHeader requestHeader = getRequestHeader(context);
    final RequestBody body = RequestBody.create(gson.toJson(requestHeader), MEDIA_TYPE_JSON);
    String url = BASE_URL + "/cms/property/" + propertyId;
    if (Params.useStagingData()) {
      url += "?data=uat";
    }
    final Request request = new Request.Builder()
        .url(url)
        .post(body)
        .build();
    try {
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          // Only a transport failure marks the id as unreachable. Any HTTP reply, including an
          // error status, clears the mark below.
          unreachablePropertyIds.add(propertyId);
          // Removing the entry before notifying lets the next call for this id start a fresh
          // download.
          final List<Consumer<Cms.PropertyResponse>> list =
              propertyDownloadListeners.remove(propertyId);
          // The list normally already contains handler; calling handler directly covers the case
          // where the entry is gone, so the originating caller is still answered.
          if (list == null || list.isEmpty()) {
            handler.accept(null);
          } else {
            list.forEach(consumer -> consumer.accept(null));
          }
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          unreachablePropertyIds.remove(propertyId);
          // Integer division accepts any status from 200 to 299; for example, 204 / 100 is 2,
          // while 304 / 100 is 3 and goes to the failure branch.
          if (response.code() / 100 == 2 && response.body() != null) {
            final Cms.PropertyResponse propertyResponse;
            try {
              propertyResponse = parsePropertyJsonStream(response.body().byteStream());
              // The info entity and each entity are initialised with the settings embedded in this
              // reply, before those settings may be replaced by the separate settings request. A
              // missing entities array throws here and takes the catch path.
              propertyResponse.info.init(propertyResponse.settings);
              for (final Cms.Entity entity : propertyResponse.entities) {
                entity.init(propertyResponse.settings);
              }
            } catch (final Exception e) {
              final List<Consumer<Cms.PropertyResponse>> list =
                  propertyDownloadListeners.remove(propertyId);
              if (list == null || list.isEmpty()) {
                handler.accept(null);
              } else {
                list.forEach(consumer -> consumer.accept(null));
              }
              return;
            }
            // The consumers are not notified until a second request for the settings finishes. The
            // entry stays in the map meanwhile, so callers arriving in that window still join this
            // download.
            getPropertySettingsFromServer(propertyId, settings -> {
              if (settings != null) {
                // If the settings request fails, the settings parsed from the property reply are
                // kept.
                propertyResponse.settings = settings;
              }
              final List<Consumer<Cms.PropertyResponse>> consumers =
                  propertyDownloadListeners.remove(propertyId);
              if (consumers == null || consumers.isEmpty()) {
                handler.accept(propertyResponse);
              } else {
                consumers.forEach(consumer -> consumer.accept(propertyResponse));
              }
            });
          } else {
            final List<Consumer<Cms.PropertyResponse>> list =
                propertyDownloadListeners.remove(propertyId);
            if (list == null || list.isEmpty()) {
              handler.accept(null);
            } else {
              list.forEach(consumer -> consumer.accept(null));
            }
          }
        }
      });
    } catch (final Exception e) {
      // Reached only if newCall or enqueue throws synchronously; every waiter is then answered
      // with null on the caller's thread.
      final List<Consumer<Cms.PropertyResponse>> list =
          propertyDownloadListeners.remove(propertyId);
      if (list == null || list.isEmpty()) {
        handler.accept(null);
      } else {
        list.forEach(consumer -> consumer.accept(null));
      }
    }
  }

  /**
   * Fetches a property's settings with a GET that carries no header body. The handler gets the
   * parsed object or null on any failure, and it runs on the OkHttp callback thread.
   */
  void getPropertySettingsFromServer(
      int propertyId,
      Consumer<Cms.PropertySettingsResponse> handler
  ) {
    String url = BASE_URL + "/cms/property/" + propertyId + "/settings";
    if (Params.useStagingData()) {
      url += "?data=uat";
    }
    // Request.Builder defaults to GET when no method is set.
    final Request request = new Request.Builder()
        .url(url)
        .build();
    try {
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          handler.accept(null);
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response) {
          try {
            if (response.code() / 100 == 2) {
              if (response.body() != null) {
                final String json = response.body().string();
                // A plain Gson is used here, so settings fields are read without needing @Expose,
                // unlike the shared instance.
                final Gson gson = new Gson();
                final Cms.PropertySettingsResponse propertySettingsResponse = gson.fromJson(json,
                    Cms.PropertySettingsResponse.class);
                handler.accept(propertySettingsResponse);
              } else {
                handler.accept(null);
              }
            } else {
              handler.accept(null);
            }
          } catch (final Exception e) {
            handler.accept(null);
          }
        }
      });
    } catch (final Exception e) {
      handler.accept(null);
    }
  }

  /**
   * Downloads a building's metadata, merging concurrent requests by building id alone, and
   * initialises the entities with the caller-supplied property settings instead of fetching any.
   * Every waiting consumer receives the BuildingResponse, or null on failure, on an OkHttp thread.
   */
  void getBuildingFromServer(
      final @NonNull Context context,
      int propertyId,
      final int buildingId,
      final @NonNull Cms.PropertySettingsResponse propertySettings,
      final @NonNull Consumer<Cms.BuildingResponse> handler
  ) {
    final boolean[] first = new boolean[1];
    // This is the same first-caller logic as getPropertyFromServer, but keyed in
    // buildingDownloadListeners and without any unreachable-id tracking.
    buildingDownloadListeners.compute(buildingId, (id, handlers) -> {
      if (handlers == null) {
        first[0] = true;
        return new CopyOnWriteArrayList<>(Collections.singletonList(handler));
      }
      handlers.add(handler);
      return handlers;
    });
    if (!first[0]) {
      return;
    }

    final RequestHeader requestHeader = getRequestHeader(context);
    final RequestBody body = RequestBody.create(gson.toJson(requestHeader), MEDIA_TYPE_JSON);
    String url = BASE_URL + "/cms/property/" + propertyId + "/building/" + buildingId;
    if (Params.useStagingData()) {
      url += "?data=uat";
    }
    final Request request = new Request.Builder()
        .url(url)
        .post(body)
        .build();
    try {
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          final List<Consumer<Cms.BuildingResponse>> list = buildingDownloadListeners.remove(
              buildingId);
          if (list == null || list.isEmpty()) {
            handler.accept(null);
          } else {
            list.forEach(consumer -> consumer.accept(null));
          }
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          if (response.code() / 100 == 2 && response.body() != null) {
            final Cms.BuildingResponse buildingResponse;
            try {
              buildingResponse = parseBuildingJsonStream(response.body().byteStream());
              // propertySettings comes from the caller of the first request; the handlers that
              // joined later get a response initialised with those settings, not their own.
              buildingResponse.info.init(propertySettings);
              for (final Cms.Entity entity : buildingResponse.entities) {
                entity.init(propertySettings);
              }
            } catch (final Exception e) {
              final List<Consumer<Cms.BuildingResponse>> list =
                  buildingDownloadListeners.remove(buildingId);
              if (list == null || list.isEmpty()) {
                handler.accept(null);
              } else {
                list.forEach(consumer -> consumer.accept(null));
              }
              return;
            }
            // Unlike a property download, nothing is chained here, so the waiters are notified as
            // soon as parsing succeeds.
            final List<Consumer<Cms.BuildingResponse>> list =
                buildingDownloadListeners.remove(buildingId);
            if (list == null || list.isEmpty()) {
              handler.accept(buildingResponse);
            } else {
              list.forEach(consumer -> consumer.accept(buildingResponse));
            }
          } else {
            final List<Consumer<Cms.BuildingResponse>> list =
                buildingDownloadListeners.remove(buildingId);
            if (list == null || list.isEmpty()) {
              handler.accept(null);
            } else {
              list.forEach(consumer -> consumer.accept(null));
            }
          }
        }
      });
    } catch (final Exception e) {
      final List<Consumer<Cms.BuildingResponse>> list =
          buildingDownloadListeners.remove(buildingId);
      if (list == null || list.isEmpty()) {
        handler.accept(null);
      } else {
        list.forEach(consumer -> consumer.accept(null));
      }
    }
  }

  /**
   * Posts the request header and blocks until it has the categories for the given properties. Any
   * transport, status or parse problem returns null.
   */
  Cms.CategoriesResponse getCategoriesFromServer(
      final @NonNull Context context,
      final @NonNull List<Integer> propertyIds
  ) {
    final RequestHeader requestHeader = getRequestHeader(context);
    final RequestBody body = RequestBody.create(gson.toJson(requestHeader), MEDIA_TYPE_JSON);
    final String propertiesCsv = StringsHelper.createCsvString(propertyIds);
    String url = BASE_URL + "/cms/categories?properties=" + propertiesCsv;
    if (Params.useStagingData()) {
      // the URL already carries a query string
      url += "&data=uat";
    }
    final Request request = new Request.Builder()
        .url(url)
        .post(body)
        .build();
    try {
      final CompletableFuture<Cms.CategoriesResponse> f = new CompletableFuture<>();
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          f.complete(null);
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          if (response.isSuccessful() && response.body() != null) {
            try {
              final String json = response.body().string();
              final Cms.CategoriesResponse categoriesResponse
                  = gson.fromJson(json, Cms.CategoriesResponse.class);
              f.complete(categoriesResponse);
            } catch (final Exception e) {
              f.complete(null);
            }
          } else {
            f.complete(null);
          }
        }
      });
      // The future is completed on every callback path, so get() returns once OkHttp reports
      // either a response or a failure.
      return f.get();
    } catch (final Exception e) {
      return null;
    }
  }

  /**
   * @param context    application context
   * @param propertyId to download metadata
   * @return destination results object
   */
  Cms.DestinationInstructionsResponse getPropertyDestinationInstructions(
      final @NonNull Context context, int propertyId) {
    getRequestHeader(context);
    String url = BASE_URL + "/instructions/" + propertyId;
    if (Params.useStagingData()) {
      url += "?data=uat";
    }
    final Request request = new Request.Builder()
        .url(url)
        .get()
        .build();
    try {
      final CompletableFuture<Cms.DestinationInstructionsResponse> f = new CompletableFuture<>();
      client.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
          f.complete(null);
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response)
            throws IOException {
          if (response.isSuccessful() && response.body() != null) {
            final String json = response.body().string();
            final Cms.DestinationInstructionsResponse destinationInstructionsResponse
                = gson.fromJson(json, Cms.DestinationInstructionsResponse.class);
            // The status code is stored on the parsed object as well, so success and error results
            // expose it the same way.
            destinationInstructionsResponse.setResponseCode(response.code());
            destinationInstructionsResponse.getBuildingRoutingMessages().size();
            f.complete(destinationInstructionsResponse);
          } else {
            Cms.DestinationInstructionsResponse destinationInstructionsResponse =
                new Cms.DestinationInstructionsResponse();
            destinationInstructionsResponse.setPropertyId(propertyId);
            destinationInstructionsResponse.setResponseCode(response.code());
            f.complete(destinationInstructionsResponse);
          }
        }
      });
      return f.get();
    } catch (final Exception e) {
      return null;
    }
  }

  /**
   * Builds a fresh header on each call from the current user and licence ids; syncId stays unset.
   */
  private RequestHeader getRequestHeader(@NonNull Context context) {
    return new RequestHeader(privateApi.getUserId(context),
        privateApi.getLicenceId());
  }

  /**
   * Parses a property reply as a stream rather than loading it as one string. Only the syncId,
   * imageBaseUrl, info, entities and timezone keys are read, and any other key is skipped, so
   * fields that are absent keep the defaults of a new PropertyResponse.
   */
  Cms.PropertyResponse parsePropertyJsonStream(
      final @NonNull InputStream is
  ) throws IOException {
    final Cms.PropertyResponse response = new Cms.PropertyResponse();
    // Closing the reader in try-with-resources also closes the wrapped response stream.
    try (final JsonReader reader = new JsonReader(new InputStreamReader(is,
        StandardCharsets.UTF_8))) {
      reader.beginObject();
      while (reader.hasNext()) {
        final String name = reader.nextName();
        if (name.equals("syncId")) {
          response.syncId = reader.nextString();
        } else if (name.equals("imageBaseUrl")) {
          response.imageBaseUrl = reader.nextString();
        } else if (name.equals("info")) {
          response.info = new Gson().fromJson(reader, Cms.Entity.class);
        } else if (name.equals("entities") && reader.peek() != JsonToken.NULL) {
          response.entities = parseEntitiesJsonStream(reader);
        } else if (name.equals("timezone")) {
          response.timezone = new Gson().fromJson(reader, Cms.TimeZone.class);
        } else {
          // skipValue consumes a whole nested value, so unknown objects or arrays do not
          // desynchronise the reader.
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    return response;
  }

  /**
   * This is the same streaming parse as parsePropertyJsonStream, except that there is no timezone
   * key, so a "timezone" field is skipped.
   */
  Cms.BuildingResponse parseBuildingJsonStream(
      final @NonNull InputStream is
  ) throws IOException {
    final Cms.BuildingResponse response = new Cms.BuildingResponse();
    try (final JsonReader reader = new JsonReader(new InputStreamReader(is,
        StandardCharsets.UTF_8))) {
      reader.beginObject();
      while (reader.hasNext()) {
        final String name = reader.nextName();
        if (name.equals("syncId")) {
          response.syncId = reader.nextString();
        } else if (name.equals("imageBaseUrl")) {
          response.imageBaseUrl = reader.nextString();
        } else if (name.equals("info")) {
          response.info = new Gson().fromJson(reader, Cms.Entity.class);
        } else if (name.equals("entities") && reader.peek() != JsonToken.NULL) {
          response.entities = parseEntitiesJsonStream(reader);
        } else {
          reader.skipValue();
        }
      }
      reader.endObject();
    }
    return response;
  }

  /**
   * Expects the whole stream to be one top-level JSON array of entities; search uses this directly
   * on the response body.
   */
  List<Cms.Entity> parseEntitiesJsonStream(
      final @NonNull InputStream is
  ) throws IOException {
    try (final JsonReader reader = new JsonReader(new InputStreamReader(is,
        StandardCharsets.UTF_8))) {
      return parseEntitiesJsonStream(reader);
    }
  }

  /**
   * Consumes exactly one array from the current reader position and leaves the reader just after
   * it, so the object parsers can continue with the next key.
   */
  private List<Cms.Entity> parseEntitiesJsonStream(
      final @NonNull JsonReader reader
  ) throws IOException {
    final List<Cms.Entity> entities = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      // Gson reads one array element at a time from the shared reader, so each element maps to one
      // Entity without buffering the whole array.
      entities.add(new Gson().fromJson(reader, Cms.Entity.class));
    }
    reader.endArray();
    return entities;
  }

  private List<Cms.PoiSearchEntity> parsePoiSearchEntityJsonStream(
      final @NonNull InputStream is
  ) throws IOException {
    final List<Cms.PoiSearchEntity> entities = new ArrayList<>();
    try (final JsonReader reader = new JsonReader(new InputStreamReader(is,
        StandardCharsets.UTF_8))) {
      reader.beginArray();
      while (reader.hasNext()) {
        entities.add(new Gson().fromJson(reader, Cms.PoiSearchEntity.class));
      }
      reader.endArray();
    }
    return entities;
  }

  public static class RequestHeader {
    @Expose
    private String syncId;
    @Expose
    private final String deviceId;
    @Expose
    private final String licenceId;

    public RequestHeader(
        final String deviceId,
        final String licenceId
    ) {
      this.deviceId = deviceId;
      this.licenceId = licenceId;
    }

    public void setSyncId(String syncId) {
      this.syncId = syncId;
    }

    public String getSyncId() {
      return this.syncId;
    }
  }
}
