/*
 * Steps through a short help sequence: weiter and zurück move a page counter, which onClick clamps
 * to the range 0 to 3 and then uses to pick the text and image shown. Pages 0 to 2 fill textf1,
 * textf2 and the image, and page 3 leaves for Start_Seite. A banner ad is loaded once in onCreate.
 */
package eltafen.gems.freegemsprank;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class BJSS extends AppCompatActivity implements View.OnClickListener {
    ImageButton weiter,zurück;
    TextView textf1, textf2,textf3;
    /**
     * Current help page. It starts at 0 as a field default, and the layout supplies what is shown
     * until the first click, so the first weiter moves straight to page 1.
     */
    int Seite;
    ImageView Foto;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bjss);
        //Dinge Zuweisen
        textf1 = findViewById(R.id.textf1);
        textf2 = findViewById(R.id.textf2);
        textf3 = findViewById(R.id.textf3);
        Foto = findViewById(R.id.imageView3);
        //Funktionen
        MobileAds.initialize(this, getString(R.string.Banner_ID1));
        adView = findViewById(R.id.adView31);
        adView.loadAd(new AdRequest.Builder().build());
        weiter = findViewById(R.id.weiter);
        zurück = findViewById(R.id.zurück);
        weiter.setOnClickListener(this);
        zurück.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.weiter:
                Seite = Seite+1;
                break;
            case R.id.zurück:
                Seite = Seite-1;
                break;
        }
        // Clamp so that zurück on the first page stays on page 0 and never goes negative, and
        // weiter past the last page stays on page 3.
        if(Seite<0){
            Seite=0;
        }
        if(Seite>3){
            Seite=3;
        }
        // Pages 0 and 1 use the same image and differ only in their text.
        if(Seite==0){
            Drawable Bild = getResources().getDrawable(R.drawable.bild1);
            textf1.setText("Luck shows the probability for you getting your gems.");
            textf2.setText("The higher the Luck, the better your chance to get gems.");
            Foto.setImageDrawable(Bild);
        }
        if(Seite==1){
            Drawable Bild = getResources().getDrawable(R.drawable.bild1);
            textf1.setText("Your Luck gets higher every Order you make");
            textf2.setText("Daily using of our app gets rewarded with +1,0 Luck.");
            Foto.setImageDrawable(Bild);
        }
        if(Seite==2){
            Drawable Bild = getResources().getDrawable(R.drawable.klappe);
            textf1.setText("You can see the status of older orders by clicking on:");
            textf2.setText("OLD ORDERS");
            Foto.setImageDrawable(Bild);
        }
        // Seite stays at 3 after the launch. If the user comes back and presses weiter, 4 is
        // clamped to 3 and Start_Seite opens again, while zurück goes to page 2.
        if(Seite == 3){
            Intent Start = new Intent(BJSS.this, Start_Seite.class);
            startActivity(Start);
        }

    }
}
