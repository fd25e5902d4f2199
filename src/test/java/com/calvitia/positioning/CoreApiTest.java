/*
 * Exercises CalvitiaCoreApi under Robolectric against StubServer. setUp starts the server, builds
 * the api and runs an initialise that ends in failure. The await helper drives the asynchronous
 * steps by advancing the main looper and sleeping until a condition holds. Several tests reach
 * into privateApi to call the network, licence or positioning objects directly, and one replaces
 * the static Params URLs and then restores them. Other tests cover the foreground service
 * notification, WorkManager scheduling of the auto-wake worker, the unsent-data sync, diagnosis
 * records, deeplink parsing and cached filer files.
 */
package com.calvitia.positioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calvitia.corepositioning.cppObjects.swig.ByteArray;
import com.calvitia.corepositioning.cppObjects.swig.Common;
import com.calvitia.corepositioning.cppObjects.swig.LatLng;
import com.calvitia.corepositioning.cppObjects.swig.LicenceStatus;
import com.calvitia.corepositioning.cppObjects.swig.Position;
import com.calvitia.positioning.core.database.SyncManager;
import com.calvitia.positioning.core.database.UnsentDataTable;
import com.calvitia.positioning.core.map_download.PropertyDownloadManager;
import com.calvitia.positioning.core.utils.common.Params;
import com.calvitia.positioning.core.utils.helpers.TimeHelper;
import com.calvitia.positioning.core.utils.calcs.MapCalc;
import com.calvitia.positioning.coreObjects.Entity;
import com.calvitia.positioning.coreObjects.PropertyData;
import com.calvitia.positioning.coreObjects.PropertyInfo;
import com.calvitia.positioning.datasource.CoreSdkDiagnosisRepo;
import com.calvitia.positioning.deeplink.DeeplinkData;
import com.calvitia.stubs.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The core's jobs through CalvitiaCoreApi. The licence check always refuses (no key ships), so each
 * job begins behind it, at the project's own step that follows a successful check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreApiTest {
    /**
     * Built anew by setUp for each test. It is held as the concrete type because the tests reach
     * its privateApi field.
     */
    private CalvitiaCoreApi api;
    /**
     * Filled by the first initialise's onFailure. setUp waits on it, and startEndsOnRefusedLicence
     * checks it.
     */
    private final AtomicReference<SdkError> initError = new AtomicReference<>();

    /**
     * Polls for up to 6000 rounds. Each round advances the Robolectric main looper's clock by 10
     * ms, which runs the main-thread work due by then, and sleeps 10 ms of real time so background
     * threads can progress. After at least a minute it returns without throwing, so each caller's
     * own assertion reports the timeout.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 6000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The stub server starts before the api is created, so the requests made from here on can
        // reach it.
        StubServer.start();
        api = (CalvitiaCoreApi) CalvitiaCoreApi.newInstance(RuntimeEnvironment.getApplication());
        // Initialises with null parameters. The licence gate refuses, so setUp blocks until
        // onFailure has recorded the error.
        api.setup().initialize(null, new CoreApi.CoreInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(SdkError error) {
                initError.set(error);
            }
        });
        await(() -> initError.get() != null);
    }

    @Test
    public void startEndsOnRefusedLicence() {
        assertNotNull("the licence gate refuses", initError.get());
        // Any status other than VERIFIED counts as refused, so the test does not depend on which
        // refusal status the licence reports.
        assertTrue(api.licence().getLicenceStatus() != LicenceStatus.VERIFIED);
    }

    /** The engine's step after a successful licence check: it reports VERIFIED. */
    private void licenceVerified() {
        // Goes straight to the licence object's status callback, bypassing the check that setUp
        // saw refused.
        api.privateApi.mCalvitiaLicence.onLicenceStatusChanged(LicenceStatus.VERIFIED);
    }

    /**
     * Starts downloading property 1. It returns once onComplete sets done or onFail records the
     * exception, and it ignores onProgress. Each caller downloads the property list first.
     */
    private void download(AtomicBoolean done, AtomicReference<Exception> failure) throws Exception {
        api.properties().startDownload(1, new PropertyDownloadManager.Listener() {
            @Override
            public void onProgress(int propertyId, int progress, int totalProgress) {
            }

            @Override
            public void onComplete(int propertyId) {
                done.set(true);
            }

            @Override
            public void onFail(int propertyId, Exception exception) {
                failure.set(exception);
            }
        });
        await(() -> done.get() || failure.get() != null);
    }

    @Test
    public void propertyDownloadedAndEntitiesRead() throws Exception {
        assertTrue(api.privateApi.calvitiaNetwork.downloadPropertyList());
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Exception> failure = new AtomicReference<>();
        download(done, failure);
        // The failure, if any, goes into the message, so a failed download shows its exception
        // rather than a bare false.
        assertTrue("download completes: " + failure.get(), done.get());
        AtomicReference<PropertyData> data = new AtomicReference<>();
        // getData answers through a callback, so the reference is polled until it is filled.
        api.properties().getData(1, data::set);
        await(() -> data.get() != null);
        boolean parking = false;
        // The |= keeps parking true once any entity's map name matches, whatever entities follow.
        for (Entity e : data.get().getPropertyEntities().values()) parking |= "Visitor Parking".equals(e.getMapName());
        assertTrue(parking);
    }

    /** Offline (the positioning server unreachable), a download reports a failure, not completion. */
    @Test
    public void propertyDownloadFailsOffline() throws Exception {
        assertTrue(api.privateApi.calvitiaNetwork.downloadPropertyList());
        // Nothing listens on port 1 of the loopback address, so requests to both the positioning
        // URL and the file URL fail.
        Params.posDataUrl = "http://127.0.0.1:1/v4.7/api/";
        Params.fileDataUrl = Params.posDataUrl;
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            download(done, failure);
        } finally {
            // Params keeps these URLs in static fields shared by every test in the JVM. They are
            // reset from the application even when the download throws.
            Params.initialize(RuntimeEnvironment.getApplication());
        }
        assertNotNull("the download fails", failure.get());
        // done staying false shows that only the failure path ran and completion was never
        // reported.
        assertFalse(done.get());
    }

    @Test
    public void positionReportedToListener() throws Exception {
        // Fine location is granted up front because location services are started below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(api.privateApi.calvitiaNetwork.downloadPropertyList());
        licenceVerified();
        AtomicReference<Position> position = new AtomicReference<>();
        api.locations().addPositionChangeListener(position::set);
        AtomicBoolean started = new AtomicBoolean();
        // Started directly on privateApi. An onFailure throws an AssertionError that carries the
        // SdkError text.
        api.privateApi.startLocationServices(RuntimeEnvironment.getApplication(), new CoreApi.LocationServicesCallback() {
            @Override
            public void onSuccess() {
                started.set(true);
            }

            @Override
            public void onFailure(SdkError error) {
                throw new AssertionError(error.toString());
            }
        });
        await(started::get);
        // Feeds one GPS/cellular fix at 41.14, -104.82 into the engine; the engine then publishes
        // a position to the registered listener.
        api.privateApi.positioningCpp.addGpsCellularData(new LatLng(41.14, -104.82), 5f);
        await(() -> position.get() != null);
        assertNotNull("the engine's position reaches the listener", position.get());
        // The position comes out in Mercator units, so the expected X is the same point converted
        // by MapCalc.toMercator, within 1.0. Only X is compared.
        assertEquals(MapCalc.toMercator(41.14, -104.82).getX(), position.get().getX(), 1.0);
    }

    @Test
    public void foregroundServiceNotification() {
        // Robolectric builds and creates the service. The last foreground notification is read
        // from its shadow after init has run.
        CalvitiaForegroundWakeService service = Robolectric.buildService(CalvitiaForegroundWakeService.class).create().get();
        service.init(RuntimeEnvironment.getApplication(), api.privateApi, new CalvitiaForegroundServiceDetails.Builder().build(),
                new CoreApi.LocationServicesCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(SdkError error) {
                    }
                });
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        // With details from an empty builder, the title equals the
        // foreground_service_notification_title string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.foreground_service_notification_title),
                shadowOf(notification).getContentTitle().toString());
    }

    /** Location services: a caller's init with autoWakeFromDeepSleep, then startLocationServices, schedules the auto-wake worker;
     *  its next run (what status() labels) falls in the 5-minute flex window at the end of its 15-minute period. */
    @Test
    public void autoWakeWorkerNextRun() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the process start's step that Robolectric leaves out: the manifest's start-up provider initialises WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.calvitia.cowboy_museum.androidx-startup");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AtomicBoolean initEnded = new AtomicBoolean();
        // Initialises a second time, now with autoWakeFromDeepSleep on. Either callback ends the
        // wait, because the licence gate still refuses.
        api.setup().initialize(CoreParams.newBuilder().setAutoWakeFromDeepSleep(true).build(), new CoreApi.CoreInitCallback() {
            @Override
            public void onSuccess() {
                initEnded.set(true);
            }

            @Override
            public void onFailure(SdkError error) {
                initEnded.set(true);
            }
        });
        await(initEnded::get);
        // Taken before startLocationServices, so start is no later than the enqueue and
        // nextRunInMs slightly overstates the delay.
        long start = System.currentTimeMillis();
        api.setup().startLocationServices(app, new CoreApi.LocationServicesCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(SdkError error) {
            }
        });
        AtomicReference<WorkInfo> work = new AtomicReference<>();
        await(() -> {
            try {
                // Work is looked up by the tag equal to the worker class's full name, and get()
                // blocks on WorkManager's future. Only ENQUEUED entries count, the last one found
                // wins, and any lookup error fails the test.
                for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosByTag(CalvitiaAutoWakeWorker.class.getName()).get())
                    if (info.getState() == WorkInfo.State.ENQUEUED) work.set(info);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return work.get() != null;
        });
        assertNotNull("the auto-wake worker is enqueued", work.get());
        long nextRunInMs = work.get().getNextScheduleTimeMillis() - start;
        // For example, a run 12 minutes out passes and one at 16 minutes fails. The
        // TimeHelper.toLabel text is the failure message.
        assertTrue(TimeHelper.toLabel(nextRunInMs), nextRunInMs >= TimeUnit.MINUTES.toMillis(10) && nextRunInMs <= TimeUnit.MINUTES.toMillis(15));
    }

    @Test
    public void analyticsPackagePostedAndCleared() throws Exception {
        UnsentDataTable unsent = api.calvitiaDb().getUnsentDataTable();
        // Queues one MobileAnalytics package under id 7, with the NO_CALIBRATION mode's native
        // value and a UTF-8 JSON body.
        unsent.insertData(7, UnsentDataTable.DataType.MobileAnalytics, Common.CalibrationMode.NO_CALIBRATION.swigValue(),
                new ByteArray("{\"screen\":\"Map\"}".getBytes(StandardCharsets.UTF_8)));
        // Confirms the row is stored before the sync, so an empty result afterwards means the sync
        // removed it.
        assertEquals(1, unsent.getUnsentDataItems(7, UnsentDataTable.DataType.MobileAnalytics, false).size());
        AtomicBoolean synced = new AtomicBoolean();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // SyncManager gets the system ConnectivityManager, the core's web client and its database.
        // The callback only flags that the sync has finished.
        new SyncManager(connectivity).requestSync(api.utilities().getWebApiClient(), api.calvitiaDb(), () -> synced.set(true));
        await(synced::get);
        assertTrue("a 2xx reply removes the posted package", unsent.getUnsentDataItems(7, UnsentDataTable.DataType.MobileAnalytics, false).isEmpty());
    }

    /** A new diagnosis repository records a status and a log line and reads them back. */
    @Test
    public void diagnosisRecordsSavedAndRead() {
        CoreSdkDiagnosisRepo repo = new CoreSdkDiagnosisRepo();
        // Each create call reports success as true. The reads that follow take the first row of
        // each table.
        assertTrue(repo.createCoreSdkDiagnosisRecord("started", "worker"));
        assertTrue(repo.createCoreSdkLoggerRecord("worker", "position posted"));
        assertEquals("started", repo.getAllCoreSdkDiagnosisRow().get(0).status);
        assertEquals("position posted", repo.getAllCoreSdkLoggerRow().get(0).data);
    }

    @Test
    public void deeplinkParsed() {
        AtomicReference<DeeplinkData> link = new AtomicReference<>();
        // The true result and the fields read right after show that parseDeeplink accepts the link
        // and hands its data to the callback before returning. The query's building=11 and
        // entity=103 become the building and entity ids.
        assertTrue(api.parseDeeplink(Uri.parse("https://share.venue-nav.example/deeplink/sandbox/map/select?property=1&building=11&floor=1&entity=103"), link::set));
        assertEquals(11, link.get().getBuildingId());
        assertEquals(103, link.get().getEntityId());
    }

    @Test
    public void propertyListFromServer() throws Exception {
        assertTrue(api.privateApi.calvitiaNetwork.downloadPropertyList());
        AtomicReference<Map<Integer, PropertyInfo>> infos = new AtomicReference<>();
        api.properties().getInfos(infos::set);
        await(() -> infos.get() != null);
        // The stub server's list holds exactly one property, which has at least one building.
        assertEquals(1, infos.get().size());
        PropertyInfo museum = infos.get().values().iterator().next();
        assertTrue(museum.getBuildingInfos().size() > 0);
    }

    /** A cached filer file answers its own id only: "b1-style" neither finds nor removes "b1-style2". */
    @Test
    public void filerFileFoundByWholeId() throws Exception {
        FilerRepository filer = api.utilities().getFilerRepository();
        // The files live in filer/map_styles under the app's files directory. mkdirs runs first
        // because createNewFile needs the parent, and createNewFile returns true only for a file
        // that did not exist before.
        File styles = new File(RuntimeEnvironment.getApplication().getFilesDir(), "filer/map_styles");
        File other = new File(styles, "b1-style2");
        styles.mkdirs();
        assertTrue(other.createNewFile());
        assertNull(filer.findFile("b1-style"));
        filer.removeFile("b1-style");
        // The file with the longer name must survive removeFile for the shorter id.
        assertTrue(other.exists());
    }
}
