/*
 * Shows one page at a time of the part IDs held by SearchSession, up to ten rows per page, and
 * lets the user mark any shown part as a favorite. The session's mode selects the category: it
 * picks the row layout and the static lookup class that supplies the field texts, and in onCreate
 * the favorite flags and the total part count. onCreate loads the flags, sizes the per-result
 * arrays and sets up the banner. onStart picks the page and calls showPage. onClick handles the
 * paging buttons and the star toggles, and the current page survives recreation through the
 * saved-instance bundle.
 */
package ru.quavavio.electronicsdatabase;

import app.data.PartDatabase;
import app.data.TriacDatabase;
import app.data.TvDatabase;
import app.data.ZenerDatabase;
import app.data.CategoryZeroRows;
import app.data.BridgeLookup;
import app.data.DiodeLookup;
import app.data.IgbtLookup;
import app.data.LedFavoritesStore;
import app.data.LinregFavoritesStore;
import app.data.CategoryOneRows;

import electronics.ui.BaseLocaleActivity;
import electronics.ui.SearchSession;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.Arrays;

/**
 * Serves as the click listener for the two paging buttons and for every favorite star it inflates,
 * so onClick tells them apart by view ID.
 */
public class SearchResults extends BaseLocaleActivity implements View.OnClickListener {

    /**
     * Page size used both for the page count in onCreate and for the slice of results that
     * showPage draws.
     */
    private final static int RESULTS_PER_PAGE = 10;
    private LinearLayout resultsContainer;
    /**
     * Pages are numbered from 1. currentPage stays between 1 and pageCount because the paging
     * buttons only step inside that range.
     */
    private int pageCount = 0, currentPage = 0;
    private TextView pageCountLabel;
    /**
     * One slot per search result, indexed by the result's position in the whole result list, not
     * by its row on the page. showPage nulls every slot before it fills the ten slots of the new
     * page, so onClick can find a clicked star only among the stars now on screen.
     */
    private ImageView[] ratingStars;

    /**
     * Favorite flags of the current category, indexed by part row ID rather than by result
     * position. It stays null if the mode matches no case in onCreate, and then every star is
     * drawn off.
     */
    private boolean[] myFavorites;
    /**
     * Maps a result position to the part row ID shown there, so a star's position found in onClick
     * leads back to the row whose flag it toggles.
     */
    private int[] resultsIDIntArray;
    /**
     * Page to reopen in onStart. Zero means there is nothing to restore, which works because real
     * pages start at 1.
     */
    private int savedCurrentPage = 0;

    /**
     * Rounds the page count up to cover a partial last page.
     */
    private int getPageCount(int numResults, int resultsPerPage) {
        int pageCount;
        // Integer division already drops the remainder, so this yields the number of full pages.
        // With 25 results and 10 per page it gives 2.
        pageCount = Math.round(numResults / resultsPerPage);
        // A remainder needs one more page: 25 > 10 * 2, so the count becomes 3. With 20 results
        // there is no remainder and it stays 2. With 0 results it is 0.
        if (numResults > (resultsPerPage * pageCount)) {
            pageCount += 1;
        }
        return pageCount;
    }

    /**
     * Rebuilds the list for one 1-based page. It inflates a row per result, fills it from the
     * category's lookup class, then wires the row's star and records its row ID for onClick.
     */
    private void showPage(int pageN) {
        int firstResult, lastResult, resultID = 0;
        // The label reads "current/total", for example "2/3". It takes currentPage, so callers set
        // currentPage before calling.
        pageCountLabel.setText(String.format("%d/%d", currentPage, pageCount));
        //Стираем предыдущие результаты
        resultsContainer.removeAllViews();
        //Обнуляем массив с рейтингом
        if (ratingStars != null && ratingStars.length > 0) {
            // Clears the star references from the previous page, so that a star from an old page
            // can no longer be matched in onClick.
            Arrays.fill(ratingStars, 0, ratingStars.length, null);
        }
        LinearLayout resultsItemContainer;
        //Определяем первый результат для отображения на странице
        firstResult = (pageN-1) * RESULTS_PER_PAGE;
        // The end is exclusive, so page 3 covers positions 20 to 29.
        lastResult = firstResult + RESULTS_PER_PAGE;
        // The second condition cuts the last page short. With 25 results, page 3 shows only
        // positions 20 to 24.
        for (int i = firstResult; (i < lastResult) && (i < SearchSession.getInstance().getResultSize()); i++) {
            // resultID is the database row ID of the part. Every lookup call below, and the
            // myFavorites index, use it rather than the loop position.
            resultID = SearchSession.getInstance().getResultAt(i);
            TextView partName, currentGain, transitionFrequency;
            TextView polarity, collectorBaseVoltage, collectorCurrent;
            ImageView pinScheme;
            resultsItemContainer = null;
            // Each case inflates its own layout and fills it, and only a case that runs leaves
            // resultsItemContainer non-null. The favorite star and the package image are looked up
            // under the same IDs in every layout.
            switch (SearchSession.getInstance().getMode()) {
                //Транзисторы
                case 0:
                    // Rows are inflated with no parent, and each case attaches its row to
                    // resultsContainer with addView once its fields are filled.
                    resultsItemContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.results_row_bipolar, null);
                    partName = (TextView)resultsItemContainer.findViewById(R.id.result_bipolar_name);
                    currentGain = (TextView)resultsItemContainer.findViewById(R.id.result_bipolar_hfe);
                    transitionFrequency = (TextView)resultsItemContainer.findViewById(R.id.result_bipolar_ft);
                    polarity = (TextView)resultsItemContainer.findViewById(R.id.result_bipolar_type);
                    collectorBaseVoltage = (TextView)resultsItemContainer.findViewById(R.id.result_bipolar_ucbo);
                    collectorCurrent = (TextView)resultsItemContainer.findViewById(R.id.result_bipolar_ic);
                    pinScheme = (ImageView)resultsItemContainer.findViewById(R.id.result_package_image);

                    partName.setText(CategoryZeroRows.getPartName(resultID));
                    collectorBaseVoltage.setText(CategoryZeroRows.getVoltage(resultID));
                    collectorCurrent.setText(CategoryZeroRows.getCurrent(resultID));
                    currentGain.setText(CategoryZeroRows.getGain(resultID));
                    transitionFrequency.setText(CategoryZeroRows.getFrequency(resultID));
                    polarity.setText(CategoryZeroRows.getPolarity(resultID));
                    pinScheme.setImageResource(CategoryZeroRows.getImageResource(resultID));
                    //Добавляем в список
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Полевые транзисторы
                case 1:
                    resultsItemContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.results_row_mosfet, null);
                    partName = (TextView)resultsItemContainer.findViewById(R.id.result_mosfet_name);
                    TextView drainSourceVoltage;

                    drainSourceVoltage = (TextView)resultsItemContainer.findViewById(R.id.result_mosfet_uds);
                    TextView powerDissipation = (TextView)resultsItemContainer.findViewById(R.id.result_mosfet_pd);
                    TextView onResistance = (TextView)resultsItemContainer.findViewById(R.id.result_mosfet_rdson);
                    TextView drainCurrent = (TextView)resultsItemContainer.findViewById(R.id.result_mosfet_id);
                    pinScheme = (ImageView)resultsItemContainer.findViewById(R.id.result_package_image);
                    //Читаем данные из таблицы БД
                    partName.setText(CategoryOneRows.getName(resultID));
                    // The voltage text is read here for display and again below to derive the
                    // channel type.
                    drainSourceVoltage.setText(CategoryOneRows.getVoltage(resultID));
                    powerDissipation.setText(CategoryOneRows.getPower(resultID));
                    onResistance.setText(CategoryOneRows.getOnResistance(resultID));
                    drainCurrent.setText(CategoryOneRows.getCurrent(resultID));
                    // The channel cell comes from the first character of the same voltage text.
                    // For example, "-30" gives the P-channel string and "60" gives the N-channel
                    // string.
                    pinScheme.setImageResource(CategoryOneRows.getImageResource(resultID));
                    //Полярность - читаем из БД, выявляем, и выводим в списке
                    // An unknown Vds ("-") leaves the channel unknown too.
                    if(CategoryOneRows.getVoltage(resultID).equals("-"))
                        ((TextView)resultsItemContainer.findViewById(R.id.result_mosfet_channel)).setText("-");
                    else if(CategoryOneRows.getVoltage(resultID).charAt(0) == '-')
                        ((TextView)resultsItemContainer.findViewById(R.id.result_mosfet_channel)).setText(getResources().getString(R.string.mosfets_type_p));
                    else
                        ((TextView)resultsItemContainer.findViewById(R.id.result_mosfet_channel)).setText(getResources().getString(R.string.mosfets_type_n));
                    //Добавляем в список
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //IGBT
                case 2:
                    resultsItemContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.results_row_igbt, null);
                    partName = (TextView)resultsItemContainer.findViewById(R.id.result_igbt_name);
                    //Читаем данные из таблицы БД
                    partName.setText(IgbtLookup.getName(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_igbt_uce)).setText(IgbtLookup.getVoltage(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_igbt_ic)).setText(IgbtLookup.getCurrent(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_igbt_uce_sat)).setText(IgbtLookup.getSaturationVoltage(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_igbt_pack)).setText(IgbtLookup.getPackage(resultID));
                     ((ImageView)resultsItemContainer.findViewById(R.id.result_package_image)).setImageResource(
                            IgbtLookup.getImageResource(resultID));
                    //Добавляем в список результатов
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Диоды
                case 3:
                    //Si: отрицательный или положительный
                    if(DiodeLookup.getRecoveryTime(resultID).charAt(0) != '-') {
                        // Only a recovery time whose text does not start with '-' gets the layout
                        // with a trr cell, so result_diode_trr is looked up only in this branch.
                        // For example, "35" uses results_row_diode and "-" uses
                        // results_row_diode_no_trr.
                        resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_diode, null);
                        TextView recoveryTime = (TextView) resultsItemContainer.findViewById(R.id.result_diode_trr);
                        recoveryTime.setText(DiodeLookup.getRecoveryTime(resultID));
                    } else {
                        resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_diode_no_trr,
                                null);
                    }

                    // Both diode layouts share the IDs used from here on, so the common fields are
                    // filled once after the layout is chosen.
                    partName = (TextView)resultsItemContainer.findViewById(R.id.result_diode_name);
                    //Общие поля для положительных и отрицательных стабилитронов
                    partName.setText(DiodeLookup.getName(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_diode_u)).setText(DiodeLookup.getVoltage(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_diode_ufwd)).setText(DiodeLookup.getForwardVoltage(resultID));
                    ((TextView)resultsItemContainer.findViewById(R.id.result_diode_pack)).setText(DiodeLookup.getPackage(resultID));
                    ((ImageView)resultsItemContainer.findViewById(R.id.result_package_image)).setImageResource(
                            DiodeLookup.getImageResource(resultID));
                    //Если диоды из сборки
                    if(DiodeLookup.isDual(resultID)) {
                        // For a dual part, the stored current is treated as the total and split
                        // evenly between the two diodes. Text that is not a number makes
                        // parseFloat throw a NumberFormatException.
                        float currentPerDiode = (Float.parseFloat(DiodeLookup.getCurrent(resultID)))/2;
                        // A stored "10" becomes 5.0 and is shown as "2x5.0". String.format without
                        // a locale uses the default locale, so the decimal separator can be a
                        // comma.
                        String dualCurrentText = "2x" + String.format("%.1f", currentPerDiode);
                        ((TextView) resultsItemContainer.findViewById(R.id.result_diode_i)).setText(dualCurrentText);
                    } else {
                        ((TextView) resultsItemContainer.findViewById(R.id.result_diode_i)).setText(DiodeLookup.getCurrent(resultID));
                    }
                    //Добавляем в список
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //TVS-супрессоры
                case 4: {
                    // The braces give this case its own scope, so its local TextViews are not
                    // visible in the later cases.
                    resultsItemContainer = (LinearLayout)getLayoutInflater().inflate(R.layout.results_row_tvs, null);
                    partName = (TextView)resultsItemContainer.findViewById(R.id.result_tvs_name);
                    TextView standoffVoltage = (TextView) resultsItemContainer.findViewById(R.id.result_tvs_urwm);
                    TextView maxBreakdownVoltage = (TextView) resultsItemContainer.findViewById(R.id.result_tvs_ubr_max);
                    TextView minBreakdownVoltage = (TextView) resultsItemContainer.findViewById(R.id.result_tvs_ubr_min);
                    TextView peakPulseCurrent = (TextView) resultsItemContainer.findViewById(R.id.tv_det_ippk);
                    TextView peakPulsePower = (TextView) resultsItemContainer.findViewById(R.id.result_tvs_ppk);
                    pinScheme = (ImageView) resultsItemContainer.findViewById(R.id.result_package_image);

                    partName.setText(TvDatabase.getName(resultID));
                    standoffVoltage.setText(TvDatabase.getStandoffVoltage(resultID));
                    maxBreakdownVoltage.setText(TvDatabase.getMaxBreakdownVoltage(resultID));
                    minBreakdownVoltage.setText(TvDatabase.getMinBreakdownVoltage(resultID));
                    peakPulseCurrent.setText(TvDatabase.getPeakPulseCurrent(resultID));
                    peakPulsePower.setText(TvDatabase.getPeakPower(resultID));
                    pinScheme.setImageResource(TvDatabase.getImageResource(resultID));
                    //Добавляем в список
                    resultsContainer.addView(resultsItemContainer);
                } break;
                //Стабилитроны
                case 5:
                    resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_zener,
                            null);
                    TextView Vz, maxPower, zenerPackage;
                    partName = (TextView) resultsItemContainer.findViewById(R.id.result_zener_name);
                    Vz = (TextView) resultsItemContainer.findViewById(R.id.result_zener_uz);
                    maxPower = (TextView) resultsItemContainer.findViewById(R.id.result_zener_pmax);
                    zenerPackage = (TextView) resultsItemContainer.findViewById(R.id.result_zener_pack);
                    pinScheme = (ImageView) resultsItemContainer.findViewById(R.id.result_package_image);
                    //Читаем данные
                    partName.setText(ZenerDatabase.getName(resultID));
                    Vz.setText(ZenerDatabase.getVoltage(resultID));
                    maxPower.setText(ZenerDatabase.getPower(resultID));
                    zenerPackage.setText(ZenerDatabase.getPackage(resultID));
                    pinScheme.setImageResource(ZenerDatabase.getImageResource(resultID));
                    //Точность
                    char zenerDiodePrecision = ZenerDatabase.getGrade(resultID);
                    // Only the grades 'A', 'C' and '-' write to the tolerance cell. Any other
                    // character leaves the cell with whatever text the layout gives it.
                    switch (zenerDiodePrecision) {
                        case 'A':
                            ((TextView) resultsItemContainer.findViewById(R.id.result_zener_tolerance)).setText(
                                    getResources().getString(R.string.zener_note_a));
                            break;
                        case 'C':
                            ((TextView) resultsItemContainer.findViewById(R.id.result_zener_tolerance)).setText(
                                    getResources().getString(R.string.zener_note_c));
                            break;
                        case '-':
                            ((TextView) resultsItemContainer.findViewById(R.id.result_zener_tolerance)).setText(
                                    getResources().getString(R.string.zener_note_default));
                            break;
                    }
                    //Добавляем в список результатов
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Диодные мосты
                case 6:
                    resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_bridge,
                            null);
                    partName = (TextView)resultsItemContainer.findViewById(R.id.result_bridge_name);
                    partName.setText(BridgeLookup.getName(resultID));
                    TextView bridgePackage = (TextView)resultsItemContainer.findViewById(R.id.result_bridge_pack);
                    bridgePackage.setText(BridgeLookup.getPackage(resultID));
                    TextView u = (TextView)resultsItemContainer.findViewById(R.id.result_bridge_u);
                    u.setText(BridgeLookup.getVoltage(resultID));
                    TextView current = (TextView)resultsItemContainer.findViewById(R.id.result_bridge_i);
                    current.setText(BridgeLookup.getCurrent(resultID));
                    ImageView scheme = (ImageView)resultsItemContainer.findViewById(R.id.result_package_image);
                    scheme.setImageResource(BridgeLookup.getImageResource(resultID));
                    //Добавляем в список результатов
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Симисторы
                case 7:
                    resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_triac,
                            null);
                    partName = (TextView) resultsItemContainer.findViewById(R.id.result_triac_name);
                    partName.setText(TriacDatabase.getName(resultID));
                    TextView addonInfo = (TextView) resultsItemContainer.findViewById(R.id.result_triac_pack);
                    ((TextView) resultsItemContainer.findViewById(R.id.result_triac_u)).setText(TriacDatabase.getVoltage(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_triac_i)).setText(TriacDatabase.getCurrent(
                            resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_triac_igt)).setText(TriacDatabase.getGateCurrent(
                            resultID));
                    addonInfo.setText(TriacDatabase.getPackage(resultID));
                    ((ImageView) resultsItemContainer.findViewById(R.id.result_package_image)).setImageResource(
                            TriacDatabase.getImageResource(resultID));
                    //Добавляем в список
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Тиристоры
                case 8:
                    //Читаем данные из таблицы БД
                    resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_scr,
                            null);
                    partName = (TextView) resultsItemContainer.findViewById(R.id.result_scr_name);
                    partName.setText(PartDatabase.getName(resultID));
                    // addonInfo is the variable declared in case 7. All cases of one switch share
                    // a scope, so it is only assigned here.
                    addonInfo = (TextView) resultsItemContainer.findViewById(R.id.result_scr_pack);
                    ((TextView) resultsItemContainer.findViewById(R.id.result_scr_u)).setText(PartDatabase.getVoltage(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_scr_i)).setText(PartDatabase.getCurrent(
                            resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_scr_igt)).setText(PartDatabase.getGateCurrent(
                            resultID));

                    addonInfo.setText(PartDatabase.getPackage(resultID));

                    ((ImageView) resultsItemContainer.findViewById(R.id.result_package_image)).setImageResource(
                            PartDatabase.getImageResource(resultID));
                    //Добавляем в список
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Светодиоды
                case 9:
                    resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_led, null);
                    partName = (TextView) resultsItemContainer.findViewById(R.id.result_led_name);
                    TextView wavelength = (TextView) resultsItemContainer.findViewById(R.id.result_led_wavelength);
                    TextView intensity = (TextView) resultsItemContainer.findViewById(R.id.result_led_intensity);
                    TextView viewingAngle = (TextView) resultsItemContainer.findViewById(R.id.result_led_angle);
                    TextView lightColor_tv = (TextView) resultsItemContainer.findViewById(R.id.result_led_color);
                    TextView lens = (TextView) resultsItemContainer.findViewById(
                            R.id.result_led_lens);
                    TextView size = (TextView) resultsItemContainer.findViewById(R.id.result_led_size);
                    ImageView casetype_img = (ImageView) resultsItemContainer.findViewById(R.id.result_package_image);
                    //Читаем данные из таблицы БД
                    partName.setText(LedFavoritesStore.getName(resultID));
                    wavelength.setText(LedFavoritesStore.getWavelength(resultID));
                    intensity.setText(LedFavoritesStore.getIntensity(resultID));
                    viewingAngle.setText(LedFavoritesStore.getViewAngle(resultID));
                    lightColor_tv.setText(LedFavoritesStore.getColorResId(resultID));
                    size.setText(LedFavoritesStore.getSizeResId(resultID));
                    lens.setText(LedFavoritesStore.getLensResId(resultID));
                    //Тип корпуса
                    casetype_img.setImageResource(LedFavoritesStore.getImageResource(resultID));
                    //Добавляем в список результатов
                    resultsContainer.addView(resultsItemContainer);
                    break;
                //Стабилизаторы напряжения (расширенный список)
                case 10:
                    resultsItemContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.results_row_linreg, null);
                    partName = (TextView) resultsItemContainer.findViewById(R.id.result_linreg_name);
                    //Читаем данные из таблицы БД
                    partName.setText(LinregFavoritesStore.getName(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_vout)).setText(
                            LinregFavoritesStore.getFixedOutput(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_iout)).setText(
                            LinregFavoritesStore.getOutputCurrent(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_vdrop)).setText(
                            LinregFavoritesStore.getDropoutVoltage(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_vin)).setText(
                            LinregFavoritesStore.getMaxInputVoltage(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_pack)).setText(
                            LinregFavoritesStore.getPackage(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_type)).setText(
                            LinregFavoritesStore.getAdjustmentType(resultID));
                    ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_vin_min)).setText(
                            LinregFavoritesStore.getMinInputVoltage(resultID));
                    //Примечание показываем только если оно есть
                    if (LinregFavoritesStore.getNote(resultID).length() > 0) {
                        // The note row is made visible only when a note exists. An empty note
                        // leaves the row as the layout defines it.
                        resultsItemContainer.findViewById(R.id.result_linreg_note_row).setVisibility(View.VISIBLE);
                        ((TextView) resultsItemContainer.findViewById(R.id.result_linreg_note)).setText(
                                LinregFavoritesStore.getNote(resultID));
                    }
                    ((ImageView) resultsItemContainer.findViewById(R.id.result_package_image)).setImageResource(
                            LinregFavoritesStore.getImageResource(resultID));
                    //Добавляем в список результатов
                    resultsContainer.addView(resultsItemContainer);
                    break;
            }
            // The container stays null when the mode matches no case, and then nothing is recorded
            // for this position.
            if (resultsItemContainer != null) {
                // The star is stored at the absolute result position i, the same index that
                // onClick finds by scanning ratingStars.
                ratingStars[i] = (ImageView) resultsItemContainer.findViewById(R.id.result_favorite_star);
                ratingStars[i].setOnClickListener(this);
                // Records which row ID sits at position i, so a click on this star can toggle the
                // right flag.
                resultsIDIntArray[i] = resultID;
                // The star is drawn on only when flags are loaded and the row's flag is set. In
                // every other case it is drawn off.
                if (myFavorites != null) {
                    if (myFavorites[resultID]) {
                        ratingStars[i].setImageResource(android.R.drawable.star_on);
                    } else {
                        ratingStars[i].setImageResource(android.R.drawable.star_off);
                    }
                } else {
                    ratingStars[i].setImageResource(android.R.drawable.star_off);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // selectedStar defaults to 0, so a star that the scan below does not find is treated as
        // the one at position 0.
        int selectedStar = 0, rowID = 0;
        boolean updateStatus = false;
        //Определяем, какая именно звезда была выбрана
        switch (v.getId()) {
            case R.id.result_favorite_star:
                // The star is matched by reference against the stored ImageViews. Only the current
                // page's slots are non-null, so only a visible star can match.
                for (int i = 0; i < ratingStars.length; i++){
                    if (v == ratingStars[i]) {
                        selectedStar = i;
                        break;
                    }
                }
                //Переключаем на противоположное состояние
                if (myFavorites != null) {
                    // The in-memory flag is flipped before it is written to the store. The icon
                    // below is redrawn only when the store reports success. Otherwise a toast is
                    // shown, the flag is flipped back and the icon keeps its previous image.
                    myFavorites[resultsIDIntArray[selectedStar]] = !myFavorites[resultsIDIntArray[selectedStar]];
                    // Each case saves the new flag through the category's own store, and
                    // updateStatus keeps that store's success result. A mode matching no case
                    // leaves updateStatus false.
                    switch (SearchSession.getInstance().getMode()) {
                        //Транзисторы
                        case 0:
                            // The row ID is taken from the star's position, so the flag index and
                            // the stored row agree.
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = CategoryZeroRows.setFavorite(rowID, myFavorites[rowID]);
                            break;
                        case 1: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = CategoryOneRows.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 2: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = IgbtLookup.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 3: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = DiodeLookup.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 4: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = TvDatabase.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 5: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = ZenerDatabase.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 6: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = BridgeLookup.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 7: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = TriacDatabase.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 8: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = PartDatabase.setFavorite(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 9: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = LedFavoritesStore.setLedSelected(rowID, myFavorites[rowID]);
                        }
                        break;
                        case 10: {
                            rowID = resultsIDIntArray[selectedStar];
                            updateStatus = LinregFavoritesStore.setLinregSelected(rowID, myFavorites[rowID]);
                        }
                        break;
                    } //End of switch
                    // This runs when the save fails, including when no case handled the mode.
                    if (!updateStatus) {
                        myFavorites[resultsIDIntArray[selectedStar]] = !myFavorites[resultsIDIntArray[selectedStar]];
                    }
                }
                //И обновляем иконку, если все Ок
                if (updateStatus) {
                    // The icon always follows the in-memory flag, which at this point matches what
                    // the store accepted.
                    if (myFavorites != null) {
                        if (myFavorites[resultsIDIntArray[selectedStar]]) {
                            ratingStars[selectedStar].setImageResource(android.R.drawable.star_on);
                        } else {
                            ratingStars[selectedStar].setImageResource(android.R.drawable.star_off);
                        }
                    } else {
                        ratingStars[selectedStar].setImageResource(android.R.drawable.star_off);
                    }
                } else {
                    // This is also reached when myFavorites is null, because updateStatus is then
                    // never set to true.
                    Toast.makeText(SearchResults.this, R.string.favorite_save_error, Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.results_page_forward:
                // With 0 results pageCount is 0, so forward never moves. Each step redraws the
                // whole page.
                if (currentPage < pageCount) {
                    currentPage++;
                    showPage(currentPage);
                }
                break;
            case R.id.results_page_back:
                // Back stops at page 1, the first valid page.
                if (currentPage > 1) {
                    currentPage--;
                    showPage(currentPage);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isSavedCurrentPage = false;
        //Восстанавливаем сохранённую текущую страницу
        if (savedInstanceState != null && savedInstanceState.containsKey("saved_current_page")) {
            // This flag records that the activity is being recreated. It suppresses the
            // result-count toast further down.
            isSavedCurrentPage = true;
            // The page stored by onSaveInstanceState under the same key is handed to onStart
            // through savedCurrentPage.
            savedCurrentPage = savedInstanceState.getInt("saved_current_page", 0);
        }

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_search_results);

        Toolbar search_results_toolbar = (Toolbar) findViewById(R.id.results_toolbar);
        setSupportActionBar(search_results_toolbar);
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            // Enable the Up button
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.title_search_results);
        }

        // The count depends only on the session's result size, so it is computed once per activity
        // instance.
        pageCount = getPageCount(SearchSession.getInstance().getResultSize(), RESULTS_PER_PAGE);

        ImageButton nextPage = (ImageButton) findViewById(R.id.results_page_forward);
        ImageButton prevPage = (ImageButton) findViewById(R.id.results_page_back);
        pageCountLabel = (TextView) findViewById(R.id.results_page_label);

        nextPage.setOnClickListener(this);
        prevPage.setOnClickListener(this);

        // This is the total number of parts in the category, shown against the number of matches
        // in the toast.
        int partCount = 0;
        //Определяем режим, в котором ищем, чтобы отобразить информацию о количестве записей
        switch (SearchSession.getInstance().getMode()) {
            // Each mode loads the flags and the total from its own store. The flags array is later
            // indexed by row ID, so it has to cover every ID that the session returns.
            case 0:
                myFavorites = CategoryZeroRows.loadFavoriteFlags();
                partCount = CategoryZeroRows.getCount();
                break;
            case 1:
                myFavorites = CategoryOneRows.loadFavorites();
                partCount = CategoryOneRows.getPartCount();
                break;
            case 2:
                myFavorites = IgbtLookup.loadFavorites();
                partCount = IgbtLookup.getCount();
                break;
            case 3:
                myFavorites = DiodeLookup.loadFavorites();
                partCount = DiodeLookup.getCount();
                break;
            case 4:
                myFavorites = TvDatabase.loadFavorites();
                partCount = TvDatabase.size();
                break;
            case 5:
                myFavorites = ZenerDatabase.loadFavorites();
                partCount = ZenerDatabase.size();
                break;
            case 6:
                myFavorites = BridgeLookup.loadFavorites();
                partCount = BridgeLookup.getCount();
                break;
            case 7:
                myFavorites = TriacDatabase.loadFavorites();
                partCount = TriacDatabase.size();
                break;
            case 8:
                myFavorites = PartDatabase.loadFavorites();
                partCount = PartDatabase.getPartCount();
                break;
            case 9:
                myFavorites = LedFavoritesStore.loadFlags();
                partCount = LedFavoritesStore.getCount();
                break;
            case 10:
                myFavorites = LinregFavoritesStore.loadFlags();
                partCount = LinregFavoritesStore.getCount();
                break;
        }

        // Both arrays have one slot per result and are indexed by absolute position. They must
        // exist before onStart calls showPage for the first time.
        ratingStars = new ImageView[SearchSession.getInstance().getResultSize()];
        resultsIDIntArray = new int[SearchSession.getInstance().getResultSize()];

        // The "found / total" toast is shown only on a fresh start, not after a configuration
        // change.
        if (!isSavedCurrentPage) {
            Toast.makeText(getApplicationContext(),
                    SearchSession.getInstance().getResultSize() + " / " + partCount + ' ' + getString(R.string.found_of_total), Toast.LENGTH_SHORT).show();
        }

        // Declared final so the anonymous listener below can reference it.
        final BannerAdView bannerView = findViewById(R.id.results_banner);

        BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                    // Release the banner if the activity is already gone
                    if (isDestroyed()) {
                        if (bannerView != null) {
                            bannerView.destroy();
                        }
                    }
            }

            @Override
            public void onAdFailedToLoad(final AdRequestError error) {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onLeftApplication() {}

            @Override
            public void onReturnedToApplication() {}

            @Override
            public void onImpression(final ImpressionData impressionData) {}
        };

        // Specify the ad view's size.

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Before layout the view's width is still 0, which is the case during onCreate, so the
        // screen width in pixels is used instead.
        int adWidthComputed = bannerView.getWidth();
        if (adWidthComputed == 0) {
            adWidthComputed = displayMetrics.widthPixels;
        }

        // Converts pixels to density-independent units. For example, 1080 px at density 2.75 gives
        // 392.7, which rounds to 393.
        int adWidth = Math.round(adWidthComputed / displayMetrics.density);
        // stickySize takes the width in dp and returns a banner size that fits that width.
        BannerAdSize adSize = BannerAdSize.stickySize(this, adWidth);

        bannerView.setAdSize(adSize);

        // Specify the ad unit ID.
        bannerView.setAdUnitId("YOUR_AD_UNIT_ID");

        // Create an ad request, attach the listener and load the banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener is attached before loadAd, so that no load callback is missed.
        bannerView.setBannerAdEventListener(bannerAdEventListener);
        bannerView.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The Up button ends this activity and then falls through to the superclass handler,
            // whose result is returned.
            case android.R.id.home:
                finish();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that onCreate checks, so a recreated activity reopens the same
        // page.
        outState.putInt("saved_current_page", currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart shows this page again when the user comes back.
        savedCurrentPage = currentPage;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The container is looked up again on every start, before showPage uses it.
        resultsContainer = (LinearLayout) findViewById(R.id.results_container);
        // A page saved in onStop or restored in onCreate is reused. Zero means none, so the list
        // opens at page 1.
        if (savedCurrentPage != 0) {
            currentPage = savedCurrentPage;
        } else {
            currentPage = 1;
        }
        // The page is redrawn on every start, which also refreshes each star from the current
        // flags.
        showPage(currentPage);
    }
}
