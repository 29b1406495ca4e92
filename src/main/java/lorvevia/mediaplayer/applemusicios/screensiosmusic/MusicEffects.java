/*
 * Lets the user change the audio effects that PlaylistProIMusicService attaches to its player
 * through ConstantIMusic. onCreate reads the saved strings into the switch and the strength
 * sliders. When an equalizer exists, it also builds one radio button per preset and one slider per
 * band. Each change handler writes its preference first and then calls applySavedEffects, which
 * re-reads every saved value and pushes it to whichever effects exist. The service calls the same
 * method right after creating the effects.
 */
package lorvevia.mediaplayer.applemusicios.screensiosmusic;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;

import lorvevia.mediaplayer.applemusicios.R;
import lorvevia.mediaplayer.applemusicios.constantproimusic.ConstantIMusic;
import lorvevia.mediaplayer.applemusicios.querydata.SharedPreferencesUtil;
import lorvevia.mediaplayer.applemusicios.view.ButtonIos;
import lorvevia.mediaplayer.applemusicios.view.RadioButtonIos;

/**
 * Effects screen: the equalizer switch, its presets and band sliders, and the bass boost and
 * virtualizer strengths. Each change reaches ConstantIMusic's effects at once, where the service
 * made them, and is saved through SharedPreferencesUtil. SPPreOrCustom is "0" while a preset is
 * in use and "1" once a band slider has been moved.
 */
public class MusicEffects extends AppCompatActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * All preferences are stored as strings. PRESET/CUSTOM are the values for the preset-or-custom
     * flag, and ON/OFF for the equalizer switch.
     */
    private static final String PRESET = "0", CUSTOM = "1", ON = "1", OFF = "0";

    private ButtonIos btnBackEffects;
    private Switch swEqualizer;
    private RadioGroup rdgPresets;
    private LinearLayout llBands;
    private SeekBar skbBassBoost, skbVirtualizer;

    private void findViews() {
        btnBackEffects = (ButtonIos) findViewById(R.id.btn_back_effects);
        swEqualizer = (Switch) findViewById(R.id.sw_equalizer);
        rdgPresets = (RadioGroup) findViewById(R.id.rdg_presets);
        llBands = (LinearLayout) findViewById(R.id.ll_bands);
        skbBassBoost = (SeekBar) findViewById(R.id.skb_bass_boost);
        skbVirtualizer = (SeekBar) findViewById(R.id.skb_virtualizer);
    }

    /**
     * Applies the saved settings to those of ConstantIMusic's effects that exist.
     */
    public static void applySavedEffects() {
        // Each effect is checked on its own, because any of them may be null if the service has
        // not created it.
        Equalizer equalizer = ConstantIMusic.mEqualizer;
        if (equalizer != null) {
            equalizer.setEnabled(ON.equals(SharedPreferencesUtil.getturnON_OFEQUALIZER()));
            // The preset index is parsed in every case but applied only in preset mode, and only
            // when it is below this device's preset count. Otherwise the current band levels stay
            // as they are.
            short preset = Short.parseShort(SharedPreferencesUtil.getpositionPresetEqualizer());
            if (PRESET.equals(SharedPreferencesUtil.getOn_SPPreOrCustom()) && preset < equalizer.getNumberOfPresets()) {
                equalizer.usePreset(preset);
            }
        }
        if (ConstantIMusic.mBassBosster != null) {
            // Bass boost and virtualizer are always enabled. Only their saved strength changes how
            // much they act.
            ConstantIMusic.mBassBosster.setEnabled(true);
            ConstantIMusic.mBassBosster.setStrength(Short.parseShort(SharedPreferencesUtil.getnumnberProgressBassBooster()));
        }
        if (ConstantIMusic.mVirtualizer != null) {
            ConstantIMusic.mVirtualizer.setEnabled(true);
            ConstantIMusic.mVirtualizer.setStrength(Short.parseShort(SharedPreferencesUtil.getnumnberProgressVirtualize()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_effects);
        findViews();
        // Built before the static getters below are read, just as the service builds one when
        // SharedPreferencesUtil.mSP is null.
        new SharedPreferencesUtil(MusicEffects.this);

        swEqualizer.setChecked(ON.equals(SharedPreferencesUtil.getturnON_OFEQUALIZER()));
        skbBassBoost.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumnberProgressBassBooster()));
        skbVirtualizer.setProgress(Integer.parseInt(SharedPreferencesUtil.getnumnberProgressVirtualize()));

        Equalizer equalizer = ConstantIMusic.mEqualizer;
        if (equalizer != null) {
            int savedPreset = Integer.parseInt(SharedPreferencesUtil.getpositionPresetEqualizer());
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                RadioButtonIos rdbPreset = new RadioButtonIos(this);
                // The generated id lets rdgPresets.check and findViewById(checkedId) locate this
                // button. The tag keeps the preset index as a Short, which the radio handler saves
                // as text.
                rdbPreset.setId(View.generateViewId());
                rdbPreset.setTag(i);
                rdbPreset.setText(equalizer.getPresetName(i));
                rdgPresets.addView(rdbPreset);
                // The saved preset is checked only in preset mode, so after a custom band change
                // no preset looks selected.
                if (i == savedPreset && PRESET.equals(SharedPreferencesUtil.getOn_SPPreOrCustom())) {
                    rdgPresets.check(rdbPreset.getId());
                }
            }
            // Band levels can be negative, but a SeekBar starts at 0, so each slider is offset by
            // the range's minimum. For example, a range of −1500 to 1500 gives a max of 3000, and
            // a band at level 0 shows progress 1500.
            short minLevel = equalizer.getBandLevelRange()[0];
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                SeekBar skbBand = new SeekBar(this);
                // The band index is kept as a Short tag, which onProgressChanged casts back to
                // select the band.
                skbBand.setTag(band);
                skbBand.setMax(equalizer.getBandLevelRange()[1] - minLevel);
                skbBand.setProgress(equalizer.getBandLevel(band) - minLevel);
                skbBand.setOnSeekBarChangeListener(this);
                llBands.addView(skbBand);
            }
        }

        // Listeners are attached only after the initial values are set, so filling the controls
        // above neither saves nor applies anything.
        btnBackEffects.setOnClickListener(this);
        swEqualizer.setOnCheckedChangeListener(this);
        rdgPresets.setOnCheckedChangeListener(this);
        skbBassBoost.setOnSeekBarChangeListener(this);
        skbVirtualizer.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBackEffects) {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is saved as ON or OFF. applySavedEffects then enables or disables the
        // equalizer from that saved value.
        SharedPreferencesUtil.setturnON_OFEQUALIZER(isChecked ? ON : OFF);
        applySavedEffects();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // NO_ID means no preset is selected, as after clearCheck, so there is no button or tag to
        // read.
        if (checkedId == View.NO_ID) {
            return;
        }
        // The tag is the preset index, saved as its decimal text: for example, preset 3 is stored
        // as "3".
        SharedPreferencesUtil.setpositionPresetEqualizer(String.valueOf(findViewById(checkedId).getTag()));
        SharedPreferencesUtil.setOn_SPPreOrCustom(PRESET);
        applySavedEffects();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user save or apply anything. Changes set in code are ignored.
        if (!fromUser) {
            return;
        }
        if (seekBar == skbBassBoost) {
            SharedPreferencesUtil.setnumnberProgressBassBooster(String.valueOf(progress));
        } else if (seekBar == skbVirtualizer) {
            SharedPreferencesUtil.setnumnberProgressVirtualize(String.valueOf(progress));
        } else {
            // clearCheck reports the preset it unchecks first, so custom is saved after it.
            rdgPresets.clearCheck();
            SharedPreferencesUtil.setOn_SPPreOrCustom(CUSTOM);
            // Progress is turned back into a band level by adding the range minimum. With a
            // minimum of −1500, progress 1500 sets level 0. The level goes straight to the
            // equalizer; only the custom flag is saved.
            ConstantIMusic.mEqualizer.setBandLevel((Short) seekBar.getTag(),
                    (short) (progress + ConstantIMusic.mEqualizer.getBandLevelRange()[0]));
        }
        // In custom mode applySavedEffects skips usePreset, so the band level just set is kept.
        applySavedEffects();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
