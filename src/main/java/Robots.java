/*
 * Runs and draws a two-team football match on an AWT Panel. playGame advances one frame: it reads
 * the controls, handles passes, shots and set pieces, moves the ball, runs the keepers, picks
 * chasing players, detects goals and outs, moves all twenty players and runs the match clock,
 * drawing the scene in a perspective projection as it goes. movie redraws a stored frame from
 * ReplayData with the same layering but changes no match state beyond the ball animation. setGame
 * must run before play: it reads both teams' kit and formation lines, builds recoloured and
 * mirrored sprites, lays out formations through setform and starts a kick-off through reset. State
 * lives in shared fields indexed by team (0 or 1, with ops giving the other side) or by player
 * (0–9 for team 0, 10–19 for team 1), and the ball always sits at pitch x = 200 − X and z = 310 −
 * Z for the camera values X and Z that playGame receives and stores back in sx and sz.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.DataInputStream;

/**
 * Extends Panel so it can call Component.createImage for the recoloured and mirrored sprites and
 * pass itself as the ImageObserver in many of its drawImage calls.
 */
public class Robots extends Panel {

        Image gol;
        /**
         * Mirror image of gol built by invert in the constructor; gol is drawn with its left edge
         * at world x +400 and gol2 with its right edge at −400, so each end shows the frame facing
         * the pitch.
         */
        Image gol2;
        Image ba1;
        Image ba2;
        /**
         * The ball image drawn this frame; playGame and movie swap it between ba1 and ba2 while
         * the ball's position keeps changing.
         */
        Image ball;
        /**
         * Shadow image, drawn under the ball and, scaled down, under a keeper whose sprite offset
         * is 2.
         */
        Image shad;
        /**
         * Marker drawn on the ball's ground point by drawAll while a restart state other than
         * kick-off is active.
         */
        Image dest;
        /**
         * ht and ft are drawn at fixed screen spots during the half-time and full-time minutes at
         * the end of playGame.
         */
        Image ht;
        Image ft;
        /**
         * Sixteen source player frames; setGame maps them, some mirrored, into pl for each team.
         * The constructor reads frames[0] to frames[15], so the array passed in must hold at least
         * sixteen.
         */
        Image [] mp=new Image[16];
        /**
         * Nine source keeper frames; each team gets them recoloured in gk[t][0..8] and recoloured
         * mirrors in gk[t][9..17].
         */
        Image [] mk=new Image [9];
        /**
         * One marker image per team, drawn flat under that team's controlled player by drawpl.
         */
        Image [] fcs=new Image[2];
        /**
         * Recoloured player sprites as pl[team][group][action]: group 0 serves facings 0, 1 and 7,
         * group 1 facing 2, group 2 facings 3, 4 and 5, group 3 facing 6. setGame fills actions
         * 0–6 in groups 0 and 2 but only 0–5 in groups 1 and 3, which is why the draw methods
         * remap actions for facings 2 and 6.
         */
        Image [][][] pl=new Image[2][4][7];
        /**
         * Keeper sprites per team; the index is 9 for a team attacking −x plus trick, so values
         * 0–8 of trick pick a frame from the matching half.
         */
        Image [][] gk=new Image[2][18];
        Destnation d=new Destnation();
        Position p=new Position();

        /**
         * xc and yc are the screen point the projection pulls toward as depth grows, y is the
         * screen row of the ground at depth focs, and at depth focs = 400 one world unit is one
         * pixel, so a 30-unit figure at depth 800 draws about 15 pixels wide. last, flg and cflg
         * drive the ball's two-frame animation; cnt counts frames while either team is in a state
         * from 3 to 9.
         */
        int xc, yc, y=250, focs=400, last=0, flg=0, cflg=0, cnt=0;

        /**
         * Per-team values. mdir is the attack direction code (0 toward +x, 4 toward −x); shoot is
         * the kick state (0 none, 1 charging, 2 ball launched or in flight, 3 keeper holding, 4
         * kick-off, 5 restart near own goal, 6 and 7 corner restarts, 8 and 9 sideline restarts);
         * focus is the controlled player's index; ops maps each team to the other; kx, ky, kz are
         * the keeper's position; trick is its sprite offset, gflg its animation counter, ig the
         * frames spent diving, theatm a pre-rolled save result.
         */
        int [] mdir={0,0}, speed={0,0}, scnt={0,0}, att={0,0}, def={0,0}, score={0,0}, shoot={0,0},
               focus={0,0}, lastp={0,0}, ops={1,0}, kx={0,0}, kz={0,0}, ky={0,0},
               trick={0,0}, gflg={0,0}, ig={0,0}, theatm={0,0};

        /**
         * changed stops one held pass press from acting twice: it is set when a press is handled
         * and cleared once no pass press is seen. tried allows one save roll per approach of the
         * ball; gotatm marks that a flight's save result has been rolled.
         */
        boolean [] changed={false,false}, tried={false,false}, gotatm={false,false};

        /**
         * akx, aky, akz are the keeper's per-frame dive steps; powa is kick power (140–440 while
         * charging, −4 for a ground pass, −6 for a flat fast ball); is is the flight phase (0
         * start a kick, 1 running, 2 rebound pending, 3 stop pending); adx and adz are added to
         * the ball's x and z each frame of flight.
         */
        int akz=0, aky=0, akx=0, powa=140, is=0, adx=0, adz=0;
        /**
         * Vertical ball speed; each airborne frame adds it to Y and then takes 0.5 off it.
         */
        float ady=0;
        /**
         * outb skips every collision test on the frame after a bounce and is cleared on that
         * frame; brb is true while both controlled players hold the ball at once.
         */
        boolean outb=false, brb=false;

        /**
         * lastw is the team that last touched the ball and is handed to outset as the side that
         * put it out; out is 0 in play, 1–4 over an end line, 5–6 over a sideline; using is the
         * set-piece taker's index or −1; outat is the x where the ball crossed a sideline; goal is
         * 1 for the +x goal, 2 for the −x goal; ocnt and gcnt count frames since out or goal was
         * set.
         */
        int lastw=-1, ocnt=0, out=0, using=-1, outat=0, goal=0, gcnt=0;
        /**
         * Frame counter of the match clock; sixty frames make one match minute.
         */
        double sec=0;
        /**
         * min is the match minute, stopped at 99; bigins is set to 1 by setGame and at half time
         * and then grows by one every frame.
         */
        int min=0, bigins=0;
        /**
         * False in the first half; setform mirrors team 0 instead of team 1 once it is true.
         */
        boolean halfed=false;
        /**
         * Set to 1 by keeper for the frame a dive ends, which makes playGame skip goal and out
         * detection for that frame before clearing it.
         */
        int chance=0;

        /**
         * Per-player values for indices 0–19. direct is the facing code (0 +x, 2 −z, 4 −x, 6 +z,
         * odd codes the diagonals between), lastd the facing at which the player was last set next
         * to the ball (8 means none), action the animation or action code, px and pz the pitch
         * position, aflg the frames before the action may change.
         */
        int [] direct=new int[20], lastd=new int[20], action=new int[20], 
               px=new int[20], pz=new int[20], aflg=new int[20];
        /**
         * move marks a player running this frame; with marks a player holding the ball.
         */
        boolean [] move=new boolean[20], with=new boolean[20];
        /**
         * lasts is the last player to kick, halt the pass receiver kept standing until someone
         * gains the ball, near team 1's chasing player from the latest frame.
         */
        int lasts=-1, halt=-1, near=-1;
        /**
         * sx, sy, sz are X, Y, Z as left by the latest playGame call or written by reset and
         * outset; lsx, lsy, lsz are the values seen at the latest call where key was 76.
         */
        int sz=0, sx=0, sy=0, lsz=0, lsx=0, lsy=0;

        /**
         * Hex colour strings: team 0's skin, shirt and shorts in 0–2, team 1's in 3–5.
         */
        String [] cols=new String[6];
        /**
         * Code of the kick started in the current frame (1 struck ball, 2 ground pass, 3 when
         * action 5 is involved or after a rebound, 66 a sideline restart); cleared at the start of
         * the next playGame call.
         */
        int iswas=0;
        /**
         * While true, team 1's keeper always takes the lower branch of atemptgoal; it is cleared
         * the first time that branch gives team 1 a result of 0.
         */
        boolean hobldobl=true;

        /**
         * Sets up a kick-off for side: clears goal and out, puts both keepers back, resets every
         * player's state, packs each team's formation into its own half, moves side's players 4
         * and 5 next to the centre spot and writes the ball's camera values into sx, sy and sz.
         */
        public void reset(int side) {
                // Index 5 of each team becomes controlled; for the kicking side it is one of the
                // two players placed at the centre spot further down.
                focus[0]=5;
                focus[1]=15;

                goal=0;
                out=0;
                using=-1;
                // Each keeper starts on its own goal line, 380 from centre and level with the
                // centre in z and height, with no kick state, counters or dive sprite.
                for (int i=0; i<2; i++) {
                        kz[i]=0;
                        ky[i]=0;
                        trick[i]=0;
                        shoot[i]=0;
                        if (mdir[i]==0) kx[i]=-380;
                        else kx[i]=380;
                        scnt[i]=0;
                        theatm[i]=0;
                }
                for (int i=0; i<10; i++) {
                        // Squeezes formation x into the team's own half: for a team attacking +x,
                        // (x + 400)/2 − 400 maps −400..400 onto −400..0, so p.x = 200 becomes
                        // −100; the other branch maps onto 0..400, turning −200 into 300.
                        if (mdir[0]==0) { px[i]=(p.x[i]+400)/2-400; }
                        else { px[i]=(p.x[i]-400)/2+400; }
                        pz[i]=p.z[i];
                        direct[i]=mdir[0];
                        action[i]=0;
                        move[i]=false;
                        with[i]=false;
                        // 8 matches no facing, so the first time each player holds the ball it is
                        // set next to it.
                        lastd[i]=8;
                        aflg[i]=0;
                }
                for (int i=10; i<20; i++) {
                        // Same packing for team 1, keyed on mdir[1] == 4 so a team attacking −x
                        // lands in 0..400.
                        if (mdir[1]==4) { px[i]=(p.x[i]-400)/2+400; }
                        else { px[i]=(p.x[i]+400)/2-400; }
                        pz[i]=p.z[i];
                        direct[i]=mdir[1];
                        action[i]=0;
                        move[i]=false;
                        with[i]=false;
                        lastd[i]=8;
                        aflg[i]=0;
                }
                // The kicking side's players 4 and 5 stand 10 units behind the centre line at z
                // −30 and +30; X = 202 or 198 with Z = 335 puts the ball at x −2 or +2 and z −25.
                if (mdir[side]==0) {
                        px[5+side*10]=-10; pz[5+side*10]=-30;
                        px[4+side*10]=-10; pz[4+side*10]=30;
                        sx=202; sz=335;
                }
                else {
                        px[5+side*10]=10; pz[5+side*10]=-30;
                        px[4+side*10]=10; pz[4+side*10]=30;
                        sx=198; sz=335;
                }
                sy=0;
                // State 4 waits for the kicking side's shoot or pass input, which plays a short
                // ground pass toward +z.
                shoot[side]=4;
                lastw=side;
                System.gc();
        }

        /**
         * Starts the restart of type kind, where side last touched the ball and other = ops[side]
         * takes it. Kinds 1 and 2 (over the +x end line) and 3 and 4 (over the −x one) give other
         * a restart at x ±330 when side was attacking that end, otherwise a corner; kinds 5 and 6
         * (over a sideline) give a restart at outat. It sets the taker using = focus[other], its
         * position and facing, the ball values in sx and sz, and both shoot states.
         */
        public void outset(int side, int kind) {
                int other=ops[side];
                // Clearing out and goal makes playGame reset ocnt, so this method is not called
                // again on the next frame.
                out=0; goal=0;
                lastw=other;
                if (kind==1 || kind==2) {
                        if (mdir[side]==0) {
                                // Index 2 of each team takes this restart.
                                focus[0]=2;
                                focus[1]=12;
                                px[focus[other]]=330;
                                pz[focus[other]]=0;
                                direct[focus[other]]=mdir[other];
                                sx=0; sz=310;
                                shoot[other]=5;
                                shoot[side]=0;
                                using=focus[other];
                        }
                        else {
                                if (kind==1) {
                                        focus[0]=5;
                                        focus[1]=15;
                                        // Copying the old kick target into d.oldx and d.oldz makes
                                        // the chaser logic in playGame aim at the ball rather than
                                        // at that target.
                                        d.oldx=d.x; d.oldz=d.z;
                                        shoot[other]=6;
                                        shoot[side]=0;
                                        using=focus[other];
                                        // Taker on the corner at x 395, z −210 facing 6 (into the
                                        // pitch); X = −120, Z = 430 start the aim marker at x 320,
                                        // z −120.
                                        px[focus[other]]=395; pz[focus[other]]=-210;
                                        direct[focus[other]]=6;
                                        sx=-120; sz=430;
                                }
                                if (kind==2) {
                                        focus[0]=5;
                                        focus[1]=15;
                                        d.oldx=d.x; d.oldz=d.z;
                                        shoot[other]=7;
                                        shoot[side]=0;
                                        using=focus[other];
                                        // Opposite corner at z 210 facing 2; the marker starts at
                                        // x 320, z 120.
                                        px[focus[other]]=395; pz[focus[other]]=210;
                                        direct[focus[other]]=2;
                                        sx=-120; sz=190;
                                }
                        }
                }
                if (kind==3 || kind==4) {
                        if (mdir[side]==4) {
                                focus[0]=2;
                                focus[1]=12;
                                // Mirror of the restart above at the −x end: taker at x −330 and
                                // marker at x −200, z 0.
                                px[focus[other]]=-330;
                                pz[focus[other]]=0;
                                direct[focus[other]]=mdir[other];
                                sx=400; sz=310;
                                shoot[other]=5;
                                shoot[side]=0;
                                using=focus[other];
                        }
                        else {
                                if (kind==3) {
                                        focus[0]=5;
                                        focus[1]=15;
                                        d.oldx=d.x; d.oldz=d.z;
                                        shoot[other]=6;
                                        shoot[side]=0;
                                        using=focus[other];
                                        // Corners at the −x end: the taker at x −395, z ∓210 and
                                        // the marker at x −320, z ∓120.
                                        px[focus[other]]=-395; pz[focus[other]]=-210;
                                        direct[focus[other]]=6;
                                        sx=520; sz=430;
                                }
                                if (kind==4) {
                                        focus[0]=5;
                                        focus[1]=15;
                                        d.oldx=d.x; d.oldz=d.z;
                                        shoot[other]=7;
                                        shoot[side]=0;
                                        using=focus[other];
                                        px[focus[other]]=-395; pz[focus[other]]=210;
                                        direct[focus[other]]=2;
                                        sx=520; sz=190;
                                }
                        }
                }
                if (kind==5) {
                        focus[0]=5;
                        focus[1]=15;
                        d.oldx=d.x; d.oldz=d.z;
                        shoot[other]=8;
                        shoot[side]=0;
                        using=focus[other];
                        // Sideline restart from the −z line: the taker at x outat, z −205 facing
                        // into the pitch, and the marker at the same x, 100 units in (z −100).
                        px[focus[other]]=outat; pz[focus[other]]=-205;
                        direct[focus[other]]=6;
                        sx=-(outat-200); sz=410;
                }
                if (kind==6) {
                        focus[0]=5;
                        focus[1]=15;
                        d.oldx=d.x; d.oldz=d.z;
                        shoot[other]=9;
                        shoot[side]=0;
                        using=focus[other];
                        // From the +z line: taker at z 205 facing 2 and marker at z 100.
                        px[focus[other]]=outat; pz[focus[other]]=205;
                        direct[focus[other]]=2;
                        sx=-(outat-200); sz=210;
                }
                // The ball carries no speed into the restart.
                adx=0; adz=0;
                System.gc();
        }

        /**
         * Draws a stored frame: the players, keepers and ball come from rd at index who, while the
         * camera values Z, X, Y place them on screen with the same goal-frame layering as
         * playGame.
         */
        public void movie(Graphics g, int Z, int X, int Y, ReplayData rd, int who) {
                int tz, bz;
                bz=310;
                // tz is the camera depth and never drops below 110; below that the camera stops
                // and the ball is drawn deeper instead. Either way bz = tz + 310 − Z is the depth
                // of the ball at z = 310 − Z; Z = 60 gives tz 110 and bz 360.
                if (Z>110) { tz=Z; }
                else { tz=110; bz=310-(Z-tz); }

                // Flight can leave Y below zero before the bounce is applied, so negative heights
                // are drawn on the ground.
                if (Y<0) Y=0;
                // The ball is animated only when it is drawn and its position key Z*X + Y differs
                // from the previous call's; cflg makes the image swap on every second such change.
                if (bz<(Z+230)) {
                        if ((Z*X)+Y!=last) { 
                                if (cflg==0) {
                                        if (flg==0) { ball=ba2; flg=1; }
                                        else { ball=ba1; flg=0; }
                                        cflg=1;
                                }
                                else cflg--;
                        }
                        last=(Z*X)+Y;
                }
                // The players-and-ball layer goes before, between or after the goal frames drawn
                // at depths tz + 25 and tz − 25, according to where bz falls against Z + 25 and Z
                // − 25; from Z + 230 on, the players are drawn without the ball. With Z = 300, bz
                // = 310 lies between 275 and 325, so the layer goes in the middle.
                if (bz>=(Z+230)) 
                        drawM(g, X, tz, bz, Y, 0, rd, who);
                if (bz<(Z+230) && bz>=(Z+25))
                        drawM(g, X, tz, bz, Y, 1, rd, who);

                // gw and gh are the projected size of a 40 by 35 unit goal frame at depth tz + 25
                // (z = 25); each frame image is drawn only while part of it lies on the
                // 400-pixel-wide screen.
                int gw=(((tz+25-focs)*(xc-(X+440))/(tz+25))+(X+440))-(((tz+25-focs)*(xc-(X+400))/(tz+25))+(X+400));
                int gh=(((tz+25-focs)*(yc-y)/(tz+25))+y)-(((tz+25-focs)*(yc-(y-35))/(tz+25))+(y-35)); 
                if (((tz+25-focs)*(xc-(X+400))/(tz+25))+(X+400)<400)
                        g.drawImage(gol, (((tz+25-focs)*(xc-(X+400))/(tz+25))+(X+400)),
                                (((tz+25-focs)*(yc-y)/(tz+25))+y)-gh, gw, gh, null);
                if (((tz+25-focs)*(xc-(X-400))/(tz+25))+(X-400)>0)
                        g.drawImage(gol2, (((tz+25-focs)*(xc-(X-400))/(tz+25))+(X-400))-gw,
                                (((tz+25-focs)*(yc-y)/(tz+25))+y)-gh, gw, gh, null);

                // A keeper farther than the ball (its stored z above 310 − Z) is drawn before the
                // middle layer; the others are drawn after it so they overlap it.
                boolean [] skip={false,false};
                for (int i1=0; i1<2; i1++) {
                        if (rd.kz[who][i1]>310-Z) keezer(g, X, tz, i1, Y, rd, who);
                        else skip[i1]=true;
                }
                
                if (bz<(Z+25) && bz>=(Z-25))
                        drawM(g, X, tz, bz, Y, 1, rd, who);
                for (int i1=0; i1<2; i1++) {
                        if (skip[i1]) keezer(g, X, tz, i1, Y, rd, who);
                }

                // Second frame images at depth tz − 25 (z = −25), drawn over everything placed so
                // far.
                gw=(((tz-25-focs)*(xc-(X+440))/(tz-25))+(X+440))-(((tz-25-focs)*(xc-(X+400))/(tz-25))+(X+400));
                gh=(((tz-25-focs)*(yc-y)/(tz-25))+y)-(((tz-25-focs)*(yc-(y-35))/(tz-25))+(y-35));
                if (((tz-25-focs)*(xc-(X+400))/(tz-25))+(X+400)<400)
                        g.drawImage(gol, (((tz-25-focs)*(xc-(X+400))/(tz-25))+(X+400)),
                                (((tz-25-focs)*(yc-y)/(tz-25))+y)-gh, gw, gh, null);
                if (((tz-25-focs)*(xc-(X-400))/(tz-25))+(X-400)>0)
                        g.drawImage(gol2, (((tz-25-focs)*(xc-(X-400))/(tz-25))+(X-400))-gw,
                                (((tz-25-focs)*(yc-y)/(tz-25))+y)-gh, gw, gh, null);

                // A ball nearer than z −25 puts the whole layer in front of the goal frames.
                if (bz<(Z-25)) drawM(g, X, tz, bz, Y, 1, rd, who);
        }

        /**
         * Points player who toward (x, z) and marks it running while it is more than about 14
         * units away (squared 200); nearer than that it stops and, only on the frame it stops,
         * turns to a facing chosen from both teams' shoot states. The position itself changes in
         * playGame's player loop.
         */
        public void runto(int who, int x, int z) {
                int rx=-1, rz=-1;
                if (getpy(x, px[who], z, pz[who])>200) {
                        if (Math.abs(px[who]-x)>5) {
                                // Each axis counts only when more than 5 units off: a target 20
                                // units in +x and 3 in −z gives rx 0 alone and facing 0, while 20
                                // in +x and 20 in −z gives rx 0 and rz 2, which the checks below
                                // turn into facing 1.
                                if (x>px[who]) rx=0;
                                else rx=4;
                        }
                        if (Math.abs(pz[who]-z)>5) {
                                if (z>pz[who]) rz=6;
                                else rz=2;
                        }
                        // The z choice overrides x, then each x–z pair becomes its diagonal: 1 is
                        // +x−z, 7 is +x+z, 5 is −x+z, 3 is −x−z.
                        if (rx!=-1) direct[who]=rx;
                        if (rz!=-1) direct[who]=rz;
                        if (rx==0 && rz==2) direct[who]=1;
                        if (rx==0 && rz==6) direct[who]=7;
                        if (rx==4 && rz==6) direct[who]=5;
                        if (rx==4 && rz==2) direct[who]=3;
                        if (move[who]==false) move[who]=true;
                }
                else {
                        // A stopped player faces its attack direction, the opponent's while its
                        // own team is in state 3 or 5, facing 2 (toward the −z edge where those
                        // takers stand) during its own 6 or 8, and 6 during its own 7 or 9; the
                        // last test turns it toward its own goal while the other team has any
                        // state from 6 to 9.
                        if (move[who]) {
                                move[who]=false;
                                if (who<10) {
                                        direct[who]=mdir[0];
                                        if (shoot[0]==3 || shoot[0]==5) direct[who]=mdir[1];
                                        if (shoot[0]==6 || shoot[0]==8) direct[who]=2;
                                        if (shoot[0]==7 || shoot[0]==9) direct[who]=6;

                                        if (shoot[1]==6 || shoot[1]==7 || shoot[1]==8 || shoot[1]==9) direct[who]=mdir[1];
                                }
                                else {
                                        direct[who]=mdir[1];
                                        if (shoot[1]==3 || shoot[1]==5) direct[who]=mdir[0];
                                        if (shoot[1]==6 || shoot[1]==8) direct[who]=2;
                                        if (shoot[1]==7 || shoot[1]==9) direct[who]=6;

                                        if (shoot[0]==6 || shoot[0]==7 || shoot[0]==8 || shoot[0]==9) direct[who]=mdir[0];
                                }
                        }
                }
        }

        // Replaces the template colours of a 45x50 sprite with the team's kit colours.
        public Image recolor(Image a, String skin, String hair, String shirt,
                             String shorts, String socks) {
                // Both sizes fit in a byte; the grab, the loop and the new image all use this 45
                // by 50 region.
                byte w=45, h=50;
                int i, j;
                int [] b=new int[w*h];
                Color col;
                // Each colour string is parsed as hex RGB, such as "ff0000"; new Color(int)
                // ignores any alpha bits, so every replacement is opaque, and a malformed string
                // throws NumberFormatException out of this method.
                col=new Color(Integer.parseInt(shorts, 16));
                Color shorts_c=col;
                col=new Color(Integer.parseInt(shirt, 16));
                Color shirt_c=col;
                col=new Color(Integer.parseInt(skin, 16));
                Color skin_c=col;
                col=new Color(Integer.parseInt(hair, 16));
                Color hair_c=col;
                col=new Color(Integer.parseInt(socks, 16));
                Color socks_c=col;

                // PixelGrabber copies the region into b as default-RGB ints, row by row with scan
                // width w, so pixel (row i, column j) is at i*w + j.
                PixelGrabber pg=new PixelGrabber(a, 0, 0, w, h, b, 0, w);
                try { pg.grabPixels(); } catch (InterruptedException e) {}
                for (i=0; i<h; i++) {
                        for (j=0; j<w; j++) {
                                // Pixels equal to one of five fixed ARGB values become the
                                // matching kit colour; anything else, transparent pixels included,
                                // passes through. Every test reads the original pix, so at most
                                // one replacement applies to a pixel.
                                int pix=b[(i*w)+j];
                                if (pix==-128) b[(i*w)+j]=shorts_c.getRGB();
                                if (pix==-16760704) b[(i*w)+j]=shirt_c.getRGB();
                                if (pix==-24448) b[(i*w)+j]=skin_c.getRGB();
                                if (pix==-8388608) b[(i*w)+j]=hair_c.getRGB();
                                if (pix==-1) b[(i*w)+j]=socks_c.getRGB();
                        }
                }
                // createImage is Component's, which is why these image helpers live on the panel.
                return createImage(new MemoryImageSource(w, h, b, 0, w));
        }

        /**
         * Stores the artwork and the projection centre (XC, YC); frames must hold at least 16
         * images and keeperFrames at least 9. The team sprites in pl and gk stay empty until
         * setGame builds them.
         */
        public Robots(Image goalImg, Image ball1, Image ball2, Image shadow, Image [] frames, Image focus0, Image focus1,
                      Image [] keeperFrames, Image destImg, Image halfTime, Image fullTime, int XC, int YC) {
                int n;
                gol=goalImg;
                // The mirrored goal is made from a 51 by 45 pixel region of goalImg.
                gol2=invert(goalImg, 51, 45);
                ba1=ball1;
                ba2=ball2;
                ball=ba1;
                shad=shadow;
                fcs[0]=focus0;
                fcs[1]=focus1;
                dest=destImg;
                ht=halfTime; ft=fullTime;
                for (n=0; n<16; n++) {
                        mp[n]=frames[n];
                }
                for (n=0; n<9; n++) {
                        mk[n]=keeperFrames[n];
                }
                for (n=0; n<2; n++) {
                        theatm[n]=0;
                        gotatm[n]=false;
                }
                xc=XC; yc=YC;
        }

        /**
         * Squared x–z distance, so no square root is needed; thresholds elsewhere are squared too,
         * so 400 means 20 units, 10000 means 100 and 50000 about 224.
         */
        public int getpy(int x1, int x2, int z1, int z2) {
                return (x1-x2)*(x1-x2)+(z1-z2)*(z1-z2);
        }

        /**
         * Draws team who's keeper and then steps it for this frame: it shuffles along its line
         * following the ball, animates through trick and gflg, in open play (st == 0) decides
         * whether to dive, rolls a save through atemptgoal when it reaches the ball and moves
         * through the dive. The ball is taken to be at 200 − ox, 310 − oz and height oy; key 76
         * switches to the pre-rolled save result.
         */
        public void keeper(Graphics g, int ox, int oz, int who, int oy, int st, int key) {
                int w, h, f, xe, ze, dz, i1=0;
                dz=0;
                // Target distance of the keeper from centre: 380, or 320 while it holds the ball
                // (state 3) so it steps forward.
                f=380; 

                // A team attacking −x defends the +x goal and uses the mirrored frames 9–17.
                if (mdir[who]==4) { i1=9; }
                if (shoot[who]==3) { f=320; }
                // w and h are the keeper's projected size, 30 by 25 world units at depth oz + kz,
                // computed as in drawp.
                w=((oz+kz[who]-focs)*(xc-(ox+15+kx[who]))/(oz+kz[who]))+ox+15+kx[who]-
                        ((oz+kz[who]-focs)*(xc-(ox+kx[who]-15))/(oz+kz[who])+(ox+kx[who]-15));
                h=((oz+kz[who]-focs)*(yc-y)/(oz+kz[who]))+y-
                        (((oz+kz[who]-focs)*(yc-(y-25))/(oz+kz[who]))+(y-25));
                // Draws only when part of the sprite is on screen and the depth exceeds 51, which
                // keeps the divisor well away from zero and skips anything almost at the camera.
                if (((oz+kz[who]-focs)*(xc-(ox+kx[who]))/(oz+kz[who]))+ox+kx[who]-w/2<400 &&
                        ((oz+kz[who]-focs)*(xc-(ox+kx[who]))/(oz+kz[who]))+ox+kx[who]-w/2+w>0 &&
                        oz+kz[who]>51) 
                {
                        // Offset 2 is shown while the keeper is lifted off the ground, so a
                        // quarter-size shadow marks the ground under it.
                        if (trick[who]==2) {
                                int sw=w/4;
                                g.drawImage(shad, ((oz+kz[who]-focs)*(xc-(ox+kx[who]))/(oz+kz[who]))+ox+kx[who]-sw/2,
                                        ((oz+kz[who]-focs)*(yc-y)/(oz+kz[who]))+y-h/4, sw, h/4, this);
                        }
                        // A held ball is drawn 5 units in front of the keeper toward the pitch and
                        // 12 units up, at the keeper's depth.
                        if (shoot[who]==3) {
                                xe=((oz+kz[who]-focs)*(xc-(ox+2))/(oz+kz[who]))+ox+2-
                                        (((oz+kz[who]-focs)*(xc-(ox-3))/(oz+kz[who]))+(ox-2));
                                ze=((oz+kz[who]-focs)*(yc-y)/(oz+kz[who]))+y-
                                        (((oz+kz[who]-focs)*(yc-(y-4))/(oz+kz[who]))+(y-4));
                                int x1;
                                if (mdir[who]==4) x1=-5;
                                else x1=5;
                                g.drawImage(ball, ((oz+kz[who]-focs)*(xc-(ox+kx[who]+x1))/(oz+kz[who]))+ox+kx[who]+x1-xe/2,
                                        ((oz+kz[who]-focs)*(yc-(y-12))/(oz+kz[who]))+
                                        (y-12)-ze, xe, ze, null);
                                // A held ball counts as last touched by the keeper's team.
                                lastw=who;
                        }

                        // The sprite is raised by ky on screen and stands h/25 below the ground
                        // row, as in the player drawing.
                        g.drawImage(gk[who][i1+trick[who]], (((oz+kz[who]-focs)*(xc-(ox+kx[who]))/(oz+kz[who]))+ox+kx[who])-w/2,
                                (((oz+kz[who]-focs)*(yc-(y-ky[who]))/(oz+kz[who]))+(y-ky[who]))-h+h/25, w, h, this);
                }

                // While the ball is within 405 units of centre in x, kz steps 2 a frame toward the
                // ball's z but is held to about ±21, and kx steps 2 toward ±f with a 2-unit dead
                // zone (kx 370 with f 380 on the +x side moves to 372). dz sums this frame's
                // steps.
                if (Math.abs(200-ox)<405) {
                        if (kz[who]>310-oz-1 && kz[who]>-20) { kz[who]-=2; dz-=2; }
                        if (kz[who]<310-oz+1 && kz[who]<20) { kz[who]+=2; dz+=2; }
                        if (kz[who]<-21) { kz[who]+=2; dz+=2; }
                        if (kz[who]>21) { kz[who]-=2; dz-=2; }
                        if (mdir[who]==4) {
                                if (kx[who]>f+2) { kx[who]-=2; dz-=2; }
                                if (kx[who]<f-2) { kx[who]+=2; dz+=2; }
                        }
                        else {
                                if (kx[who]<-(f+2)) { kx[who]+=2; dz+=2; }
                                if (kx[who]>-(f-2)) { kx[who]-=2; dz-=2; }
                        }
                }

                // While moving, the sprite swaps between offsets 0 and 3 each time gflg passes 2,
                // so every fourth frame; standing still it returns to 0 after the count. While
                // holding the ball the same happens between 4 and 3, with 4 at rest.
                if (shoot[who]!=3) {
                        if (dz!=0) {
                                if (gflg[who]>2) {
                                        if (trick[who]==0) trick[who]=3;
                                        else trick[who]=0;
                                        gflg[who]=0;
                                }
                                else gflg[who]++;
                        }
                        else {
                                if (gflg[who]>2) trick[who]=0;
                                else gflg[who]++;
                        }
                }
                else {
                        if (dz!=0) {
                                if (gflg[who]>2) {
                                        if (trick[who]==4) trick[who]=3;
                                        else trick[who]=4;
                                        gflg[who]=0;
                                }
                                else gflg[who]++;
                        }
                        else {
                                if (gflg[who]>2) trick[who]=4;
                                else gflg[who]++;
                        }
                }

                boolean hit=false;
                if (st==0) {
                        // A keeper within about 95 units (squared 9000) of a loose ball switches
                        // to offset 1 when the ball moves toward its own end: keepers of a team
                        // attacking −x (on the +x side) need adx ≥ 0.
                        if ((with[focus[who]]==false && getpy(kx[who], 200-ox, kz[who], 310-oz)<9000) && goal==0) {
                                if (mdir[who]==4 && adx>=0 && 200-ox<410) trick[who]=1;
                                if (mdir[who]==0 && adx<=0 && 200-ox>-410) trick[who]=1;
                        }

                        // Dive trigger against a loose ball: within 50 units of the goal's centre
                        // line in z and about 89 units (squared 8000) of the goal centre at x ±400
                        // while moving toward it. Against a dribbling opponent the radius shrinks
                        // to about 63 units (4000), the z limit is dropped and a still ball also
                        // counts.
                        if (Math.abs(310-oz)<50) {
                                if (getpy(400, 200-ox, 0, 310-oz)<8000 && 200-ox<=410 && adx>0 &&
                                    with[focus[ops[who]]]==false && mdir[who]==4) 
                                        hit=true;
                                if (getpy(-400, 200-ox, 0, 310-oz)<8000 && 200-ox>=-410 && adx<0 &&
                                    with[focus[ops[who]]]==false && mdir[who]==0)
                                        hit=true;
                        }
                        if (getpy(400, 200-ox, 0, 310-oz)<4000 && 200-ox<=410 && adx>=0 &&
                            with[focus[ops[who]]] && mdir[who]==4)
                                        hit=true;
                        if (getpy(-400, 200-ox, 0, 310-oz)<4000 && 200-ox>=-410 && adx<=0 &&
                            with[focus[ops[who]]] && mdir[who]==0)
                                        hit=true;

                        // Contact is a 3D squared distance under 400 (20 units) between the ball
                        // and the keeper, taking half the drawn sprite height as the keeper's
                        // height. Only the first frame of contact rolls a result; tried blocks
                        // further rolls until the ball moves away.
                        if (supery(kx[who], 200-ox, kz[who], 310-oz, h/2, oy)<400 && goal==0) {
                                if (tried[who]==false) {
                                        int res=atemptgoal(who);
                                        // With key 76 the result pre-rolled when the shot was
                                        // struck replaces the fresh roll.
                                        if (key==76) res=theatm[who];
                                        // Result 1 puts the keeper in possession: state 3 for its
                                        // team, and is = 3 stops the ball at the end of playGame.
                                        // Result 2 sets is = 2, which bounces the ball there; 0
                                        // leaves the shot going.
                                        if (res==1) {
                                                is=3;
                                                shoot[who]=3;
                                                shoot[ops[who]]=0;
                                        }
                                        if (res==2) {
                                                is=2;
                                                if (out==0) lastw=who;
                                        }
                                        tried[who]=true;
                                }
                                // A dribbled or motionless ball at the keeper is always taken,
                                // except during the half-time minute and the full-time minute.
                                if (with[focus[ops[who]]] || (adx==0 && adz==0)) {
                                        if ((min!=45 || halfed) && min!=90) {
                                                is=3;
                                                shoot[who]=3;
                                                shoot[ops[who]]=0;
                                        }
                                }
                        }
                        else {
                                if (tried[who]) tried[who]=false;
                        }
                }

                if (hit) {
                        // The dive steps are fixed on its first frame (ig == 0) as a quarter of
                        // the gap to where the ball is heading, leading by adx*4 and adz*3 against
                        // a dribbler, adx*3 and adz*4 otherwise. With the ball at x 360, kx 380
                        // and adx 8 on a loose ball, akx = (360 − 380 + 24)/4 = 1.
                        if (ig[who]==0) {
                                if (with[focus[ops[who]]]) {
                                        akx=(200-ox-kx[who]+adx*4)/4;
                                        akz=(310-oz-kz[who]+adz*3)/4;
                                }
                                else {
                                        akx=(200-ox-kx[who]+adx*3)/4;
                                        akz=(310-oz-kz[who]+adz*4)/4;
                                }
                                // A dive with sideways reach above 1 also rises: aky is a quarter
                                // of the ball's height above the keeper less 10, at least 1;
                                // otherwise the keeper stays on the ground.
                                if (Math.abs(akz)>1) {
                                        aky=(oy-ky[who]-10)/4;
                                        if (aky<=0) aky=1;
                                }
                                else aky=0;
                        }
                        
                        // Within about 45 units (2000) the sprite becomes 6, or 7 for a ball 16–39
                        // high; within about 28 units (800) of a low or dribbled ball inside the
                        // goal width it becomes 8, and the keeper steps 4 further toward centre
                        // when the ball is nearer the centre than it is.
                        if (getpy(kx[who], 200-ox, kz[who], 310-oz)<2000) {
                                trick[who]=6;
                                if (oy>15 && oy<40) trick[who]=7;
                        }
                        if (getpy(kx[who], 200-ox, kz[who], 310-oz)<800 &&
                            Math.abs(200-ox)<400 && (oy<5 || with[focus[ops[who]]])) {
                                trick[who]=8;
                                if (Math.abs(200-ox)<Math.abs(kx[who])) {
                                        if (mdir[who]==4) kx[who]-=4;
                                        else kx[who]+=4;
                                }                                
                        }

                        // kx follows the dive only while the keeper is near its line (|kx| from
                        // 371 to 389) or the ball is dribbled; kz always follows.
                        if ((Math.abs(kx[who])<390 && Math.abs(kx[who])>370) || with[focus[ops[who]]])
                                kx[who]+=akx;
                        kz[who]+=akz;

                        // The keeper is lifted only by small steps (1–4), with the ball at least
                        // 10 high and during the first five frames of the dive; after that it is
                        // put back on the ground.
                        if (aky>0 && oy>=10 && aky<5) {
                                if (ig[who]<=4) {
                                        ky[who]+=aky;
                                        trick[who]=2;
                                }
                                else
                                        ky[who]=0;
                        }
                        // After five frames the steps halve every frame, so the dive dies away.
                        if (ig[who]>4) { akx/=2; akz/=2; }
                        ig[who]++;
                }
                else {
                        // Without a dive condition the keeper lands; if it had been diving it
                        // shows offset 1, gflg = −2 holds the next animation swap two extra
                        // frames, and chance = 1 makes playGame skip goal and out detection this
                        // frame.
                        ky[who]=0;
                        if (ig[who]!=0) {
                                trick[who]=1;
                                gflg[who]=-2;
                                chance=1;
                        }
                        ig[who]=0;
                }
        }

        /**
         * Draws one player from stored values: pitch position (xe, ze) seen from camera offsets
         * (ox, oz), the sprite group chosen from the facing dir and the frame from act; an index
         * of 10 or above selects team 1's sprites.
         */
        public void drawp(Graphics g, int ox, int oz, int dir, int act, int xe, int ze, int who) {
                int w, h;
                byte who1=0;
                if (who>=10) who1=1;

                // Depths of 51 or less are skipped, which also keeps the divisors below well above
                // zero.
                if (oz+ze>51) {
                        // Actions 5 and 6 always use the team's attack direction and action 4 is
                        // snapped to facing 0 or 4, so they draw from groups 0 or 2 where all
                        // seven frames exist; action 9 is snapped to facing 2 or 6.
                        if (act==5 || act==6) dir=mdir[who1];
                        if (act==4) {
                                if (dir==1 || dir==2  || dir==7) dir=0;
                                if (dir==3 || dir==5 || dir==6) dir=4;
                        }
                        if (act==9) {
                                if (dir==1 || dir==0 || dir==7) dir=2;
                                if (dir==3 || dir==5 || dir==4) dir=6;
                        }

                        // w and h are the projected size of a 30 by 25 unit figure at depth oz +
                        // ze: 30 by 25 pixels at depth 400, about 15 by 12 at depth 800.
                        w=((oz+ze-focs)*(xc-(ox+15+xe))/(oz+ze))+ox+15+xe- 
                             (((oz+ze-focs)*(xc-(ox+xe-15))/(oz+ze))+(ox+xe-15));
                        h=(((oz+ze-focs)*(yc-y)/(oz+ze))+y)- 
                             ((((oz+ze-focs)*(yc-(y-25))/(oz+ze))+(y-25)));

                        // Drawn only when the sprite's left edge lies between −w and the 400-pixel
                        // screen width.
                        if (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe-w/2<400 && 
                            ((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe-w/2>-w) {
                                // Diagonal facings draw 1/1.2 as wide and action 6 facing straight
                                // along x 1/1.3 as wide; every sprite is placed so its feet sit
                                // h/25 below the ground row.
                                if (dir==0) { if (act==6) w=(int)(w/1.3); g.drawImage(pl[who1][0][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==1 || dir==7) { w=(int)(w/1.2); g.drawImage(pl[who1][0][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                // Groups 1 and 3 hold frames only up to 5, so action 9 draws frame
                                // 5 and action 10 frame 4 there.
                                if (dir==2) { if (act==9) act=5; if (act==10) act=4;
                                                    g.drawImage(pl[who1][1][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==3 || dir==5) { w=(int)(w/1.2); g.drawImage(pl[who1][2][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,  
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==4) { if (act==6) w=(int)(w/1.3); g.drawImage(pl[who1][2][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==6)  { if (act==9) act=5; if (act==10) act=4;
                                                    g.drawImage(pl[who1][3][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                        }
                }
        }

        /**
         * Live version of drawp: before the same facing-based sprite choice it draws the ball for
         * a set-piece taker (using), the focus marker under the controlled player and the shot
         * power bar.
         */
        public void drawpl(Graphics g, int ox, int oz, int dir, int act, int xe, int ze, int who) {
                int w, h, bw, bh;
                byte who1=0;
                if (who>=10) who1=1;

                if (oz+ze>51) {
                        // In state 6 the ball lies at the corner point x ±398, z −198, so it is
                        // projected at depth oz − 198 instead of at the taker's depth.
                        if (shoot[who1]==6 && using==who) {
                                bw=((oz-198-focs)*(xc-(ox+2))/(oz-198))+ox+2
                                        -(((oz-198-focs)*(xc-(ox-3))/(oz-198))+(ox-2));
                                bh=((oz-198-focs)*(yc-y)/(oz-198))+y
                                        -(((oz-198-focs)*(yc-(y-4))/(oz-198))+(y-4));
                                int x1;
                                if (mdir[who1]==4) x1=-398;
                                else x1=398;
                                g.drawImage(shad, ((oz-198-focs)*(xc-(ox+x1))/(oz-198))+ox+x1-bw/2,
                                        (int)(((oz-198-focs)*(yc-y)/(oz-198))+y-bh/1.8), bw, bh, null);
                                g.drawImage(ball, ((oz-198-focs)*(xc-(ox+x1))/(oz-198))+ox+x1-bw/2,
                                        ((oz-198-focs)*(yc-y)/(oz-198))+y-bh, bw, bh, null);
                        }
                        // Action 10 is always drawn facing 6, which the group remap turns into
                        // frame 4 of group 3; state 8 gives the taker that action.
                        if (act==10) dir=6;
                        if (shoot[who1]==8 && using==who) act=10;
                        // In state 9 the ball is held 21 units up at x = outat and the taker's
                        // depth, and the taker is drawn with action 10.
                        if (shoot[who1]==9 && using==who) {
                                bw=((oz+ze-focs)*(xc-(ox+2))/(oz+ze))+ox+2
                                        -(((oz+ze-focs)*(xc-(ox-3))/(oz+ze))+(ox-2));
                                bh=((oz+ze-focs)*(yc-y)/(oz+ze))+y
                                        -(((oz+ze-focs)*(yc-(y-4))/(oz+ze))+(y-4));
                                g.drawImage(ball, ((oz+ze-focs)*(xc-(ox+outat))/(oz+ze))+ox+outat-bw/2,
                                        ((oz+ze-focs)*(yc-(y-21))/(oz+ze))+(y-21)-bh, bw, bh, null);
                                act=10;
                        }

                        // The focus marker is a 30 by 5 unit patch centred on the ground under the
                        // controlled player.
                        if (focus[who1]==who) {
                                w=((oz+ze-focs)*(xc-(ox+15+xe))/(oz+ze))+ox+15+xe- 
                                     (((oz+ze-focs)*(xc-(ox+xe-15))/(oz+ze))+(ox+xe-15));
                                h=(((oz+ze-focs)*(yc-y)/(oz+ze))+y)- 
                                     ((((oz+ze-focs)*(yc-(y-5))/(oz+ze))+(y-5)));
                                g.drawImage(fcs[who1], (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                          (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h/2, w, h, this);
                        }

                        // Same facing snaps as in drawp.
                        if (act==5 || act==6) dir=mdir[who1];
                        if (act==4) {
                                if (dir==1 || dir==2  || dir==7) dir=0;
                                if (dir==3 || dir==5 || dir==6) dir=4;
                        }
                        if (act==9) {
                                if (dir==1 || dir==0 || dir==7) dir=2;
                                if (dir==3 || dir==5 || dir==4) dir=6;
                        }

                        w=((oz+ze-focs)*(xc-(ox+15+xe))/(oz+ze))+ox+15+xe- 
                             (((oz+ze-focs)*(xc-(ox+xe-15))/(oz+ze))+(ox+xe-15));
                        h=(((oz+ze-focs)*(yc-y)/(oz+ze))+y)- 
                             ((((oz+ze-focs)*(yc-(y-25))/(oz+ze))+(y-25)));

                        // Shot power bar under the active player
                        if (shoot[who1]==1 && focus[who1]==who && powa>0) {
                                // The outline is 30 pixels wide and its fill is (powa − 140)/10,
                                // from 0 at the starting power 140 to 30 at the cap 440; powa 290
                                // fills 15. Its colour is the one playGame set while this team
                                // charges.
                                g.drawRect(((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe-15,(((oz+ze-focs)*(yc-y)/(oz+ze))+y)+7,30,3);
                                g.fillRect(((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe-15,(((oz+ze-focs)*(yc-y)/(oz+ze))+y)+7,(powa-140)/10,3);
                        }

                        if (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe-w/2<400 && 
                            ((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe-w/2>-w) {
                                if (dir==0) { if (act==6) w=(int)(w/1.3); g.drawImage(pl[who1][0][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==1 || dir==7) { w=(int)(w/1.2); g.drawImage(pl[who1][0][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==2) { if (act==9) act=5; if (act==10) act=4;
                                                    g.drawImage(pl[who1][1][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==3 || dir==5) { w=(int)(w/1.2); g.drawImage(pl[who1][2][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,  
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==4) { if (act==6) w=(int)(w/1.3); g.drawImage(pl[who1][2][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                                if (dir==6)  { if (act==9) act=5; if (act==10) act=4;
                                                    g.drawImage(pl[who1][3][act],
                                                    (((oz+ze-focs)*(xc-(ox+xe))/(oz+ze))+ox+xe)-w/2,
                                                    (((oz+ze-focs)*(yc-y)/(oz+ze))+y)-h+h/25, w, h, this); }
                        }
                        
                        // In state 5 the ball lies 15 units in front of the taker in the attack
                        // direction, at the taker's depth, with its shadow under it.
                        if (shoot[who1]==5 && using==who) {
                                bw=((oz+ze-focs)*(xc-(ox+2))/(oz+ze))+ox+2
                                        -(((oz+ze-focs)*(xc-(ox-3))/(oz+ze))+(ox-2));
                                bh=((oz+ze-focs)*(yc-y)/(oz+ze))+y
                                        -(((oz+ze-focs)*(yc-(y-4))/(oz+ze))+(y-4));
                                byte x1;
                                if (mdir[who1]==4) x1=-15;
                                else x1=15;
                                g.drawImage(shad, ((oz+ze-focs)*(xc-(ox+xe+x1))/(oz+ze))+ox+xe+x1-bw/2,
                                        (int)(((oz+ze-focs)*(yc-y)/(oz+ze))+y-bh/1.8), bw, bh, null);
                                g.drawImage(ball, ((oz+ze-focs)*(xc-(ox+xe+x1))/(oz+ze))+ox+xe+x1-bw/2,
                                        ((oz+ze-focs)*(yc-y)/(oz+ze))+y-bh, bw, bh, null);
                        }
                        // In state 7 the ball lies at the corner point x ±398, z +198, projected
                        // at depth oz + 198.
                        if (shoot[who1]==7 && using==who) {
                                bw=((oz+198-focs)*(xc-(ox+2))/(oz+198))+ox+2-
                                        (((oz+198-focs)*(xc-(ox-3))/(oz+198))+(ox-2));
                                bh=((oz+198-focs)*(yc-y)/(oz+198))+y-
                                        (((oz+198-focs)*(yc-(y-4))/(oz+198))+(y-4));
                                int x1;
                                if (mdir[who1]==4) x1=-398;
                                else x1=398;
                                g.drawImage(shad, ((oz+198-focs)*(xc-(ox+x1))/(oz+198))+ox+x1-bw/2,
                                        (int)(((oz+198-focs)*(yc-y)/(oz+198))+y-bh/1.8), bw, bh, null);
                                g.drawImage(ball, ((oz+198-focs)*(xc-(ox+x1))/(oz+198))+ox+x1-bw/2,
                                        ((oz+198-focs)*(yc-y)/(oz+198))+y-bh, bw, bh, null);
                        }
                        // In state 8 the ball is held 21 units up at x = outat, as in state 9; the
                        // taker's action 10 was set above.
                        if (shoot[who1]==8 && using==who) {
                                bw=((oz+ze-focs)*(xc-(ox+2))/(oz+ze))+ox+2
                                        -(((oz+ze-focs)*(xc-(ox-3))/(oz+ze))+(ox-2));
                                bh=((oz+ze-focs)*(yc-y)/(oz+ze))+y
                                        -(((oz+ze-focs)*(yc-(y-4))/(oz+ze))+(y-4));
                                g.drawImage(ball, ((oz+ze-focs)*(xc-(ox+outat))/(oz+ze))+ox+outat-bw/2,
                                        ((oz+ze-focs)*(yc-(y-21))/(oz+ze))+(y-21)-bh, bw, bh, null);
                        }                       
                }
        }

        // Returns the index-th comma separated value of a line like key(v0,v1,v2).
        public String getvalue(String key, String line, int index) {
                int i, count=0;
                String find="";
                // Scanning starts after the key and its opening bracket; each comma or closing
                // bracket raises count and skips that character, and characters are appended while
                // count equals index, spaces included. For "formation(3,5,2)" and index 1 the
                // first comma makes count 1 and "5" is collected; an index past the last value
                // yields an empty string.
                for (i=key.length()+1; i<line.length(); i++) {
                        String sub=new StringBuffer().append(line.charAt(i)).toString();
                        if (sub.equals(",") || sub.equals(")")) { count++; i++; }
                        if (count==index) find=find+line.charAt(i);
                }
                return find;
        }

        /**
         * Returns a left–right mirror of the top-left w by h pixels: output column j takes source
         * column w − 1 − j, so with w = 45 column 0 comes from column 44.
         */
        public Image invert(Image img, int w, int h) {
                int [] src=new int[w*h];
                int [] src1=new int[w*h];
                PixelGrabber pg=new PixelGrabber(img, 0, 0, w, h, src, 0, w);
                try { pg.grabPixels(); } catch (InterruptedException e) {}
                for (int i=0; i<h; i++) {
                        for (int j=0; j<w; j++) {
                                src1[(i*w)+j]=src[(i*w)+(w-j-1)];
                        }
                }
                return createImage(new MemoryImageSource(w, h, src1, 0, w));
        }

        /**
         * Draws all twenty players in depth order around the ball for camera offsets ox, oz and
         * ball depth bz; x == 1 adds the ball, and st is playGame's restart state.
         */
        public void drawAll(Graphics g, int ox, int oz, int bz, int oy, int x, int st) {
                int [] act={0,0,0,0,0,0,0,0,0,0,
                            0,0,0,0,0,0,0,0,0,0};
                int i, j;
                // Outside open play and kick-off a small cross and the dest marker sit on the
                // ball's ground point, which always projects from world x 200 because the camera
                // offsets centre on the ball.
                if (st!=0 && st!=4) {
                        g.setColor(new Color(0,192,64));
                        g.drawLine((((bz-focs)*(xc-200)/bz)+200), (((317-focs)*(yc-y)/(317))+y),
                                   (((bz-focs)*(xc-200)/bz)+200), (((303-focs)*(yc-y)/(303))+y));
                        g.drawLine((((310-focs)*(xc-193)/310)+193), (((310-focs)*(yc-y)/(310))+y),
                                   (((310-focs)*(xc-207)/310)+207), (((310-focs)*(yc-y)/(310))+y));
                        int w=((bz-focs)*(xc-(ox+5))/bz)+ox+5- 
                                (((bz-focs)*(xc-(ox-5))/bz)+(ox-5));
                        int h=(((bz-focs)*(yc-y)/bz)+y)- 
                                    ((((bz-focs)*(yc-(y-5))/bz)+(y-5)));
                        g.drawImage(dest, (((bz-focs)*(xc-200)/bz)+200)-w/2, 
                                    (((bz-focs)*(yc-y)/bz)+y)-h/2, w, h, null);
                }

                // Depth order: players further away are drawn first
                for (i=0; i<20; i++) {
                        // act is a depth rank here, not an action: the number of players with
                        // larger pz, with equal pz broken so that smaller px ranks as farther.
                        // Rank 0 is drawn first, and players sharing both pz and px share a rank
                        // and are drawn in the same pass.
                        act[i]=0;
                        for (j=0; j<20; j++) {
                                if (pz[i]!=pz[j]) {
                                        if (pz[i]<pz[j]) act[i]++;
                                }
                                else {
                                        if (px[i]>px[j]) act[i]++;
                                }
                        }
                }
                // First pass: players at or beyond the ball's z (bz − oz), so the ball drawn next
                // covers them.
                for (i=0; i<20; i++) {
                        for (j=0; j<20; j++) {
                                if (act[j]==i && (bz-oz)<=pz[j])
                                        drawpl(g, ox, oz, direct[j],
                                                 action[j], px[j], pz[j], j);
                        }
                }

                // In set pieces drawpl draws the ball beside the taker, so here it appears only in
                // open play and kick-off; the shadow sits on the ground and the ball is raised by
                // oy.
                if (x==1 && (st==0 || st==4)) {
                        int w=((bz-focs)*(xc-(ox+2))/bz)+ox+2- 
                                (((bz-focs)*(xc-(ox-3))/bz)+(ox-2));
                        int h=(((bz-focs)*(yc-y)/bz)+y)- 
                                    ((((bz-focs)*(yc-(y-4))/bz)+(y-4)));
                        g.drawImage(shad, (((bz-focs)*(xc-200)/bz)+200)-w/2,
                                (int)(((bz-focs)*(yc-y)/bz)+y-h/1.8), w, h, null);
                        g.drawImage(ball, (((bz-focs)*(xc-200)/bz)+200)-w/2, 
                                (((bz-focs)*(yc-(y-oy))/bz)+(y-oy))-h, w, h, null);
                }

                // Second pass: players nearer than the ball, drawn over it.
                for (i=0; i<20; i++) {
                        for (j=0; j<20; j++) {
                                if (act[j]==i && (bz-oz)>pz[j])
                                        drawpl(g, ox, oz, direct[j],
                                                 action[j], px[j], pz[j], j);
                        }
                }
        }

        /**
         * Turns every formation position through the centre and swaps the two attack directions;
         * playGame calls it at half time just before reset.
         */
        public void changesides() {
                for (int i=0; i<20; i++) {
                        p.x[i]=-p.x[i];
                        p.z[i]=-p.z[i];
                }
                if (mdir[0]==0) {
                        mdir[0]=4;
                        mdir[1]=0;
                }
                else {
                        mdir[1]=4;
                        mdir[0]=0;
                }
        }

        /**
         * Reads each team's description lines, builds its sprites and formation, applies the
         * ratings and starts the match with team 0 kicking off. Lines are matched by prefix: skin,
         * hair, shirt, short and socks carry one hex colour, formation three counts (backs,
         * midfield, forwards), attackMode one number, and for team 0 only colorClashWith names an
         * opponent.
         */
        public void setGame(DataInputStream team0, int speed0, int att0, int def0, DataInputStream team1, int speed1, int att1, int def1, String opponent) {
                String line=""; int i=0;
                halfed=false;
                mdir[0]=0; mdir[1]=4;
                boolean clash=false;
                // Defaults when a stream lacks a line: four backs, four midfielders, two forwards,
                // attack mode 50 and the colour string "000000".
                int f0=4, f1=4, f2=2, atm=50;
                String skin="000000", hair="000000", shirt="000000", shorts="000000", socks="000000";
                // Any exception while reading, such as NumberFormatException from a bad number,
                // ends reading for that stream; values taken before it are kept.
                try {
                        while ((line=team0.readLine())!=null) {
                                line=line.trim(); line=new StringBuffer(String.valueOf(line)).toString();
                                if (line.startsWith("skin")) skin=getvalue("skin", line, 0);
                                if (line.startsWith("hair")) hair=getvalue("hair", line, 0);
                                if (line.startsWith("shirt")) shirt=getvalue("shirt", line, 0);
                                if (line.startsWith("short")) shorts=getvalue("short", line, 0);
                                if (line.startsWith("socks")) socks=getvalue("socks", line, 0);
                                if (line.startsWith("formation")) {
                                        f0=Integer.valueOf(getvalue("formation", line, 0)).intValue();
                                        f1=Integer.valueOf(getvalue("formation", line, 1)).intValue();
                                        f2=Integer.valueOf(getvalue("formation", line, 2)).intValue();
                                }
                                if (line.startsWith("attackMode")) atm=Integer.valueOf(getvalue("attackMode", line, 0)).intValue();
                                // A clash is recorded when colorClashWith names exactly the
                                // opponent string.
                                if (line.startsWith("colorClashWith")) {
                                        if (opponent.equals(getvalue("colorClashWith", line, 0))) clash=true;
                                }
                        }
                } catch (Exception e) {}

                // Opponent "closo" always counts as a clash.
                if (opponent.equals("closo")) clash=true;
                // Groups 0 and 2 take the first seven source frames and their mirrors; groups 1
                // and 3 take frames 7–15 in a fixed order, some mirrored. Mirroring always happens
                // before recolouring.
                for (i=0; i<7; i++) {
                        pl[0][0][i]=recolor(mp[i], skin, hair, shirt, shorts, socks);
                        pl[0][2][i]=recolor(invert(mp[i], 45, 50), skin, hair, shirt, shorts, socks);
                }
                pl[0][1][0]=recolor(mp[9], skin, hair, shirt, shorts, socks);
                pl[0][1][1]=recolor(mp[8], skin, hair, shirt, shorts, socks);
                pl[0][1][2]=recolor(invert(mp[8], 45, 50), skin, hair, shirt, shorts, socks);
                pl[0][1][3]=recolor(mp[7], skin, hair, shirt, shorts, socks);
                pl[0][1][4]=recolor(mp[13], skin, hair, shirt, shorts, socks);
                pl[0][1][5]=recolor(mp[15], skin, hair, shirt, shorts, socks);
                pl[0][3][0]=recolor(mp[11], skin, hair, shirt, shorts, socks);
                pl[0][3][1]=recolor(mp[10], skin, hair, shirt, shorts, socks);
                pl[0][3][2]=recolor(invert(mp[10], 45, 50), skin, hair, shirt, shorts, socks);
                pl[0][3][3]=recolor(mp[12], skin, hair, shirt, shorts, socks);
                pl[0][3][4]=recolor(mp[14], skin, hair, shirt, shorts, socks);
                pl[0][3][5]=recolor(invert(mp[15], 45, 50), skin, hair, shirt, shorts, socks);

                // Keeper frames use the team's kit colours too, with mirrors in the upper nine
                // slots.
                for (i=0; i<9; i++) { 
                        gk[0][i]=recolor(mk[i], skin, hair, shirt, shorts, socks);
                        gk[0][i+9]=recolor(invert(mk[i], 45, 50), skin, hair, shirt, shorts, socks);
                }

                // Team 0's colours are kept so the clash rule below can compare against team 0's
                // shirt.
                cols[0]=skin; cols[1]=shirt; cols[2]=shorts;

                // Attack mode is limited to 0–100 before it becomes a position offset in setform.
                if (atm>100) atm=100;
                if (atm<0) atm=0;
                setform(f0, f1, f2, atm, 0);

                // Team 1's lines go into the same variables, so anything its stream leaves out
                // keeps team 0's value; colorClashWith is not looked at here.
                try {
                        while ((line=team1.readLine())!=null) {
                                line=line.trim(); line=new StringBuffer(String.valueOf(line)).toString();
                                if (line.startsWith("skin")) skin=getvalue("skin", line, 0);
                                if (line.startsWith("hair")) hair=getvalue("hair", line, 0);
                                if (line.startsWith("shirt")) shirt=getvalue("shirt", line, 0);
                                if (line.startsWith("short")) shorts=getvalue("short", line, 0);
                                if (line.startsWith("socks")) socks=getvalue("socks", line, 0);
                                if (line.startsWith("formation")) {
                                        f0=Integer.valueOf(getvalue("formation", line, 0)).intValue();
                                        f1=Integer.valueOf(getvalue("formation", line, 1)).intValue();
                                        f2=Integer.valueOf(getvalue("formation", line, 2)).intValue();
                                }
                                if (line.startsWith("attackMode")) atm=Integer.valueOf(getvalue("attackMode", line, 0)).intValue();
                        }
                } catch (Exception e) {}

                // On a clash team 1's shirt becomes "ffffff", unless team 0's shirt string is
                // exactly that, in which case team 1's shirt takes its own shorts colour.
                if (clash) {
                        if (cols[1].equals("ffffff")) shirt=shorts;
                        else shirt="ffffff";
                }

                for (i=0; i<7; i++) {
                        pl[1][0][i]=recolor(mp[i], skin, hair, shirt, shorts, socks);
                        pl[1][2][i]=recolor(invert(mp[i], 45, 50), skin, hair, shirt, shorts, socks);
                }
                pl[1][1][0]=recolor(mp[9], skin, hair, shirt, shorts, socks);
                pl[1][1][1]=recolor(mp[8], skin, hair, shirt, shorts, socks);
                pl[1][1][2]=recolor(invert(mp[8], 45, 50), skin, hair, shirt, shorts, socks);
                pl[1][1][3]=recolor(mp[7], skin, hair, shirt, shorts, socks);
                pl[1][1][4]=recolor(mp[13], skin, hair, shirt, shorts, socks);
                pl[1][1][5]=recolor(mp[15], skin, hair, shirt, shorts, socks);
                pl[1][3][0]=recolor(mp[11], skin, hair, shirt, shorts, socks);
                pl[1][3][1]=recolor(mp[10], skin, hair, shirt, shorts, socks);
                pl[1][3][2]=recolor(invert(mp[10], 45, 50), skin, hair, shirt, shorts, socks);
                pl[1][3][3]=recolor(mp[12], skin, hair, shirt, shorts, socks);
                pl[1][3][4]=recolor(mp[14], skin, hair, shirt, shorts, socks);
                pl[1][3][5]=recolor(invert(mp[15], 45, 50), skin, hair, shirt, shorts, socks);
                
                for (i=0; i<9; i++) {
                        gk[1][i]=recolor(mk[i], skin, hair, shirt, shorts, socks);
                        gk[1][i+9]=recolor(invert(mk[i], 45, 50), skin, hair, shirt, shorts, socks);
                }

                cols[3]=skin; cols[4]=shirt; cols[5]=shorts;

                if (atm>100) atm=100;
                if (atm<0) atm=0;
                setform(f0, f1, f2, atm, 1);
                System.gc();

                // Attack and defence ratings are divided by ten for atemptgoal's bias.
                att[0]=att0/10; att[1]=att1/10;
                // speed becomes the frame gap between 5-unit steps: speed0 50 gives 21 − 10 = 11,
                // so one step in twelve is 5 units and the rest 4. Values 105–109 give 0 and every
                // step is 5; from 110 the result is negative, scnt never matches it and every step
                // is 4.
                speed[0]=21-(speed0/5); speed[1]=21-(speed1/5);
                def[0]=def0/10; def[1]=def1/10;
                // Score and clock start from zero; bigins starts counting again.
                score[0]=0; score[1]=0; sec=0; min=0; bigins=1;
                reset(0);
        }

        /**
         * Writes a side's ten outfield positions into p.x and p.z, laid out for a team attacking
         * +x and then mirrored for a side attacking −x. Backs stand at x −200, midfielders at 0
         * and forwards at 200, each line spread evenly in z, and mode − 50 is added to the x of
         * some players in each line. Side 0 also keeps the requested counts and mode in p.b, p.m,
         * p.f and p.mode.
         */
        public void setform(int backs, int mids, int fwds, int mode, int side) {
                if (mode>100) mode=100;
                if (mode<0) mode=0;
                int i=0, st, xx;
                // i is the side's first player index, 0 or 10, and advances as each player is
                // placed.
                if (side==0) { i=0; p.m=mids; p.f=fwds; p.b=backs; p.mode=mode; }
                else i=10;
                if (backs>5) backs=5;
                if (fwds>5) fwds=5;
                if (mids>5) mids=5;
                // Fill up the lines until ten outfield players are placed
                while (backs+mids+fwds<10) {
                        // Extra players go to the backs up to five, then the midfield, then the
                        // forwards, so 4-3-2 becomes 5-3-2. A total above ten is not trimmed here;
                        // the later loops stop at the side's tenth player.
                        if (backs!=5) backs++;
                        else
                                if (mids!=5) mids++;
                                else
                                        if (fwds!=5) fwds++;
                }
                // Backs spaced 400/(n + 1) apart in z: four backs give st 80 and z 120, 40, −40,
                // −120.
                st=400/(backs+1);
                for (xx=1; xx!=backs+1; xx++) {
                        p.z[i]=200-(st*xx);
                        p.x[i]=-200;
                        i++;
                }
                // After the loop xx − 1 is the number placed and i − (xx − 1) the first of them.
                // mode − 50 goes to the only player, both of two, the first and third of three,
                // the middle two of four, and the first, third and fifth of five; mode 80 moves
                // them 30 units toward the attacking end.
                if (xx-1==1) {
                        p.x[i-(xx-1)]+=(mode-50);
                }
                if (xx-1==2) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+1]+=(mode-50);
                }
                if (xx-1==3) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                }
                if (xx-1==4) {
                        p.x[i-(xx-1)+1]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                }
                if (xx-1==5) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                        p.x[i-(xx-1)+4]+=(mode-50);
                }

                // Midfielders at x 0 with the same z spacing and mode offsets; with 5 backs and 5
                // midfielders the forward loop below places nobody.
                st=400/(mids+1);
                // i!=10*(side+1) stops placing once the side's ten players are placed.
                for (xx=1; xx!=mids+1 && i!=10*(side+1); i++, xx++) {
                        p.z[i]=200-(st*xx);
                        p.x[i]=0;
                }
                if (xx-1==1) {
                        p.x[i-(xx-1)]+=(mode-50);
                }
                if (xx-1==2) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+1]+=(mode-50);
                }
                if (xx-1==3) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                }
                if (xx-1==4) {
                        p.x[i-(xx-1)+1]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                }
                if (xx-1==5) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                        p.x[i-(xx-1)+4]+=(mode-50);
                }
                // Forwards at x 200.
                st=400/(fwds+1);
                for (xx=1; xx!=fwds+1 && i!=10*(side+1); i++, xx++) {
                        p.z[i]=200-(st*xx);
                        p.x[i]=200;
                }
                if (xx-1==1) {
                        p.x[i-(xx-1)]+=(mode-50);
                }
                if (xx-1==2) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+1]+=(mode-50);
                }
                if (xx-1==3) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                }
                if (xx-1==4) {
                        p.x[i-(xx-1)+1]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                }
                if (xx-1==5) {
                        p.x[i-(xx-1)]+=(mode-50);
                        p.x[i-(xx-1)+2]+=(mode-50);
                        p.x[i-(xx-1)+4]+=(mode-50);
                }
                // Mirroring each side whose attack direction is −x: team 1 before half time, team
                // 0 after it.
                if (side==1 && halfed==false) {
                        for (i=10; i<20; i++) {
                                p.x[i]=-p.x[i];
                                p.z[i]=-p.z[i];
                        }
                }
                if (side==0 && halfed==true) {
                        for (i=0; i<10; i++) {
                                p.x[i]=-p.x[i];
                                p.z[i]=-p.z[i];
                        }
                }
        }

        /**
         * Draws team who's keeper as stored in rd at index wh, with the same projection, culling
         * and shadow as keeper but without moving it.
         */
        public void keezer(Graphics g, int ox, int oz, int who, int oy, ReplayData rd, int wh) {
                int w, h;
                byte i1=0;
                if (mdir[who]==4) { i1=9; }
                w=((oz+rd.kz[wh][who]-focs)*(xc-(ox+15+rd.kx[wh][who]))/(oz+rd.kz[wh][who]))+ox+15+rd.kx[wh][who]-
                    (((oz+rd.kz[wh][who]-focs)*(xc-(ox+rd.kx[wh][who]-15))/(oz+rd.kz[wh][who]))+(ox+rd.kx[wh][who]-15));
                h=(((oz+rd.kz[wh][who]-focs)*(yc-y)/(oz+rd.kz[wh][who]))+y)- 
                    ((((oz+rd.kz[wh][who]-focs)*(yc-(y-25))/(oz+rd.kz[wh][who]))+(y-25)));
                if (((oz+rd.kz[wh][who]-focs)*(xc-(ox+rd.kx[wh][who]))/(oz+rd.kz[wh][who]))+ox+rd.kx[wh][who]-w/2<400 &&
                    ((oz+rd.kz[wh][who]-focs)*(xc-(ox+rd.kx[wh][who]))/(oz+rd.kz[wh][who]))+ox+rd.kx[wh][who]-w/2+w>0 &&
                    oz+rd.kz[wh][who]>51) {
                        if (rd.trk[wh][who]==2) {
                                int sw=w/4;
                                g.drawImage(shad, ((oz+rd.kz[wh][who]-focs)*(xc-(ox+rd.kx[wh][who]))/(oz+rd.kz[wh][who]))+ox+rd.kx[wh][who]-sw/2,
                                        ((oz+rd.kz[wh][who]-focs)*(yc-y)/(oz+rd.kz[wh][who]))+y-h/4, sw, h/4, this);
                        }

                        g.drawImage(gk[who][i1+rd.trk[wh][who]], (((oz+rd.kz[wh][who]-focs)*(xc-(ox+rd.kx[wh][who]))/(oz+rd.kz[wh][who]))+ox+rd.kx[wh][who])-w/2,
                              (((oz+rd.kz[wh][who]-focs)*(yc-(y-rd.ky[wh][who]))/(oz+rd.kz[wh][who]))+(y-rd.ky[wh][who]))-h+h/25, w, h, this);
                }
        }

        /**
         * Replay counterpart of drawAll: the same depth ranking, two passes around the ball and
         * ball drawing, with positions, facings and actions from rd at index wh drawn through
         * drawp, and no restart marker.
         */
        public void drawM(Graphics g, int ox, int oz, int bz, int oy, int x, ReplayData rd, int wh) {
                int i, j, act[]={0,0,0,0,0,0,0,0,0,0,
                                 0,0,0,0,0,0,0,0,0,0};
                for (i=0; i<20; i++) {
                        act[i]=0;
                        for (j=0; j<20; j++) {
                                if (rd.pz[wh][i]!=rd.pz[wh][j]) {
                                        if (rd.pz[wh][i]<rd.pz[wh][j]) act[i]++;
                                }
                                else {
                                        if (rd.px[wh][i]>rd.px[wh][j]) act[i]++;
                                }
                        }
                }
                for (i=0; i<20; i++) {
                        for (j=0; j<20; j++) {
                                if (act[j]==i && (bz-oz)<=rd.pz[wh][j])
                                        drawp(g, ox, oz, rd.dir[wh][j],
                                                 rd.act[wh][j], rd.px[wh][j], rd.pz[wh][j], j);
                        }
                }
                if (x==1) {
                        int w=((bz-focs)*(xc-(ox+2))/bz)+ox+2- 
                                (((bz-focs)*(xc-(ox-3))/bz)+(ox-2));
                        int h=(((bz-focs)*(yc-y)/bz)+y)- 
                             ((((bz-focs)*(yc-(y-4))/bz)+(y-4)));
                        g.drawImage(shad, (((bz-focs)*(xc-200)/bz)+200)-w/2,
                                (int)(((bz-focs)*(yc-y)/bz)+y-h/1.8), w, h, null);
                        g.drawImage(ball, (((bz-focs)*(xc-200)/bz)+200)-w/2, 
                                (((bz-focs)*(yc-(y-oy))/bz)+(y-oy))-h, w, h, null);
                }

                for (i=0; i<20; i++) {
                        for (j=0; j<20; j++) {
                                if (act[j]==i && (bz-oz)>rd.pz[wh][j])
                                        drawp(g, ox, oz, rd.dir[wh][j],
                                                 rd.act[wh][j], rd.px[wh][j], rd.pz[wh][j], j);
                        }
                }
        }

        /**
         * Squared 3D distance, with y as the third axis.
         */
        public int supery(int x0, int x1, int z0, int z1, int y0, int y1) {
                return (x0-x1)*(x0-x1)+(z0-z1)*(z0-z1)+(y0-y1)*(y0-y1);
        }

        // 0 = keeper holds the ball, 1 = keeper catches it, 2 = keeper parries it
        public int atemptgoal(int who) {
                int res=0;
                // tlen is the ball's speed per frame in the x–z plane: adx 8 and adz 6 give 10.
                int tlen=(int)(Math.sqrt(adx*adx+adz*adz));
                // bias helps the keeper by its team's defence minus the shooters' attack plus two
                // per goal its team trails, clamped to ±5; a ball played with powa −6 costs 3
                // more.
                int bias=def[who]-att[ops[who]]+(score[ops[who]]-score[who])*2;
                if (bias<-5) bias=-5;
                if (bias>5) bias=5;
                if (powa==-6) bias-=3;
                // The random part spreads over about −9 to 14 after truncation toward zero, with 0
                // drawn twice as often as other values.
                int rnum=(int)(Math.random()*25-10)+bias;
                // The default is 1, so unless a check below changes it the keeper ends up holding
                // the ball.
                res=1;
                // While hobldobl is set, team 1's keeper always goes to the lower branch.
                if (who==1 && hobldobl) rnum=-100;
                // Positive rnum: only fast balls get away, and only as a parry (2): 20% at speed
                // 10, 50% at 11–19, 80% from 20 up.
                if (rnum>0) {
                        if (tlen>9 && Math.random()>0.8 && tlen<11) res=2;
                        if (tlen>=11 && Math.random()>0.5 && tlen<20) res=2;
                        if (tlen>=20 && Math.random()>0.2) res=2;
                }
                else {
                        // Otherwise balls of speed 11 and over are parried 40% of the time, balls
                        // of 7–10 go past (0) 20% of the time, and any ball over 10 goes past
                        // whenever random*20 − 10 + |akz| + plus is positive; later checks
                        // override earlier ones, and a wider sideways dive step makes a goal
                        // likelier.
                        if (tlen>=11 && Math.random()>0.6) res=2;
                        if (tlen<=10 && Math.random()>0.8 && tlen>=7) {
                                res=0;
                                if (who==1) hobldobl=false;
                        }
                        // Team 0's keeper gets plus 5 in the last test, raising that test's chance
                        // of 0 for it.
                        int plus=0;
                        if (who==0) plus=5;
                        if (Math.random()*20-10+Math.abs(akz)+plus>0 && tlen>10) {
                                res=0;
                                if (who==1) hobldobl=false;
                        }
                }
                // No result lets a shot through during the half-time or full-time minute.
                if ((min==45 && halfed==false) || min==90) res=0;
                return res;
        }

        /**
         * Runs one frame of the match and draws it. Z, X, Y are the ball's camera values on entry,
         * c carries both teams' inputs and is written back (dir, move, shoot, pass, cwait), and
         * key is compared with 76. The frame draws the scene and keepers, handles each team's
         * passing, shooting and set pieces, moves the ball, picks chasers, detects goals and outs,
         * moves every player, then runs the clock and the out, goal and half-time transitions
         * before saving X, Z, Y into sx, sz, sy.
         */
        public void playGame(Graphics g, int Z, int X, int Y, Control c, int key) {
                int i, tz, bz;
                bz=310;
                if (Z>110) { tz=Z; }
                else { tz=110; bz=310-(Z-tz); }

                if (Y<0) Y=0;
                if (bz<(Z+230)) {
                        if ((Z*X)+Y!=last) { 
                                if (cflg==0) {
                                        if (flg==0) { ball=ba2; flg=1; }
                                        else { ball=ba1; flg=0; }
                                        cflg=1;
                                }
                                else cflg--;
                        }
                        last=(Z*X)+Y;
                }

                // st is the highest state from 3 to 9 held by either team, or 0; states 1 and 2
                // leave it 0, so charging and flight count as open play.
                byte st=0;
                if (shoot[0]==3 || shoot[1]==3) st=3;
                if (shoot[0]==4 || shoot[1]==4) st=4;
                if (shoot[0]==5 || shoot[1]==5) st=5;
                if (shoot[0]==6 || shoot[1]==6) st=6;
                if (shoot[0]==7 || shoot[1]==7) st=7;
                if (shoot[0]==8 || shoot[1]==8) st=8;
                if (shoot[0]==9 || shoot[1]==9) st=9;
                // cnt restarts whenever no such state is held, so it measures the current
                // restart's length.
                if (st!=0) cnt++; else cnt=0;
                // A kick code from the previous frame is dropped here, so one set during this
                // frame lasts only until the next call.
                if (iswas!=0) {
                        iswas=0;
                }

                // While team 0 charges, a line runs from its controlled player to the aim point in
                // d.x, d.z; a depth of 0 is nudged to 1 so the projection never divides by zero.
                if (shoot[0]==1) {
                        g.setColor(new Color(140, 198, 55));
                        int z=tz+d.z;
                        if (z==0) z=1;
                        int z1=tz+pz[focus[0]];
                        if (z1==0) z1=1;
                        g.drawLine((((z-focs)*(xc-(X+d.x))/z)+X+d.x)-3,
                                        (((z-focs)*(yc-y)/z)+y)-3,
                                        (((z1-focs)*(xc-(X+px[focus[0]]))/z1)+X+px[focus[0]])-3,
                                        (((z1-focs)*(yc-y)/z1)+y)-3);
                        // This colour is still current when drawpl draws the power bar further
                        // down.
                        g.setColor(new Color(167, 213, 98));
                }
                // Team 1's aim line is drawn only when key is 76, but the bar colour is set either
                // way.
                if (shoot[1]==1) {
                        if (key==76) {
                                g.setColor(new Color(140, 198, 55));
                                int z=tz+d.z;
                                if (z==0) z=1;
                                int z1=tz+pz[focus[1]];
                                if (z1==0) z1=1;
                                g.drawLine((((z-focs)*(xc-(X+d.x))/z)+X+d.x)-3,
                                        (((z-focs)*(yc-y)/z)+y)-3,
                                        (((z1-focs)*(xc-(X+px[focus[1]]))/z1)+X+px[focus[1]])-3,
                                        (((z1-focs)*(yc-y)/z1)+y)-3);
                        }
                        g.setColor(new Color(167, 213, 98));
                }

                // From the 28th frame after a goal the scoring team's controlled player shows
                // action 10: goal 1, the +x goal, belongs to the team with mdir 0.
                if (gcnt>=28) {
                        if (goal==1) {
                                if (mdir[0]==0) action[focus[0]]=10;
                                else action[focus[1]]=10;
                        }
                        if (goal==2) {
                                if (mdir[0]==4) action[focus[0]]=10;
                                else action[focus[1]]=10;
                        }
                }

                if (bz>=(Z+230)) 
                        drawAll(g, X, tz, bz, Y, 0, st);
                if (bz<(Z+230) && bz>=(Z+25))
                        drawAll(g, X, tz, bz, Y, 1, st);

                int gw=(((tz+25-focs)*(xc-(X+440))/(tz+25))+(X+440))-(((tz+25-focs)*(xc-(X+400))/(tz+25))+(X+400));
                int gh=(((tz+25-focs)*(yc-y)/(tz+25))+y)-(((tz+25-focs)*(yc-(y-35))/(tz+25))+(y-35)); 
                if (((tz+25-focs)*(xc-(X+400))/(tz+25))+(X+400)<400)
                        g.drawImage(gol, (((tz+25-focs)*(xc-(X+400))/(tz+25))+(X+400)),
                                (((tz+25-focs)*(yc-y)/(tz+25))+y)-gh, gw, gh, null);
                if (((tz+25-focs)*(xc-(X-400))/(tz+25))+(X-400)>0)
                        g.drawImage(gol2, (((tz+25-focs)*(xc-(X-400))/(tz+25))+(X-400))-gw,
                                (((tz+25-focs)*(yc-y)/(tz+25))+y)-gh, gw, gh, null);

                // Keepers farther than the ball (kz above 310 − Z) are drawn before the middle
                // layer, the rest after it; keeper also runs each keeper's logic, so both keepers
                // are stepped every frame whichever pass draws them.
                boolean [] skip={false,false};
                for (i=0; i<2; i++) {
                        if (kz[i]>310-Z) keeper(g, X, tz, i,
                                Y, st, key);
                        else skip[i]=true;
                }
                
                if (bz<(Z+25) && bz>=(Z-25))
                        drawAll(g, X, tz, bz, Y, 1, st);
                for (i=0; i<2; i++) {
                        if (skip[i]) keeper(g, X, tz, i,
                                Y, st, key);
                }

                gw=(((tz-25-focs)*(xc-(X+440))/(tz-25))+(X+440))-(((tz-25-focs)*(xc-(X+400))/(tz-25))+(X+400));
                gh=(((tz-25-focs)*(yc-y)/(tz-25))+y)-(((tz-25-focs)*(yc-(y-35))/(tz-25))+(y-35));
                if (((tz-25-focs)*(xc-(X+400))/(tz-25))+(X+400)<400)
                        g.drawImage(gol, (((tz-25-focs)*(xc-(X+400))/(tz-25))+(X+400)),
                                (((tz-25-focs)*(yc-y)/(tz-25))+y)-gh, gw, gh, null);
                if (((tz-25-focs)*(xc-(X-400))/(tz-25))+(X-400)>0)
                        g.drawImage(gol2, (((tz-25-focs)*(xc-(X-400))/(tz-25))+(X-400))-gw,
                                (((tz-25-focs)*(yc-y)/(tz-25))+y)-gh, gw, gh, null);

                if (bz<(Z-25)) drawAll(g, X, tz, bz, Y, 1, st);
                // kicker is set when a controlled player plays a header or volley this frame; the
                // player loop then moves it next to the ball.
                int kicker=-1;
                int [] ac=new int[2], gx=new int[2], gz=new int[2], ss=new int[2];
                // ano is the squared pick-up radius: 100 (10 units) while the ball is held by a
                // running player, 200 (about 14) when it is loose or its holder stands still.
                short ano=100;
                if ((with[focus[0]]==false && with[focus[1]]==false) ||
                     (with[focus[0]] && move[focus[0]]==false) ||
                     (with[focus[1]] && move[focus[1]]==false)) ano=200;
                // brb records that both controlled players held the ball. On the first frame after
                // that ends the holder's lastd is cleared so it is set against the ball again, and
                // a player who lost it to an opponent in action 4 is knocked into action 9 for
                // four frames.
                if (with[focus[1]] && with[focus[0]]) brb=true;
                else {
                        if (brb) {
                                if (with[focus[0]]) lastd[focus[0]]=8;
                                else {
                                        if (action[focus[1]]==4) {
                                                aflg[focus[0]]=4;
                                                action[focus[0]]=9;
                                        }
                                }
                                if (with[focus[1]]) lastd[focus[1]]=8;
                                else {
                                        if (action[focus[0]]==4) {
                                                aflg[focus[1]]=4;
                                                action[focus[1]]=9;
                                        }
                                }
                                brb=false;
                        }
                }
                // With key 76, a ball above the ground with no kick state and the same X, Z, Y as
                // at the previous such call is put into flight with no sideways speed, so the
                // height update brings it down; a ground-pass power of −4 becomes 0 so that update
                // applies.
                if (key==76) {
                        if (Y>=1 && shoot[0]==0 && shoot[1]==0 && lsx==X && lsz==Z && lsy==Y) { is=1; shoot[0]=2; shoot[1]=2; adx=0; adz=0;
                                if (powa==-4) powa=0;
                        }
                        lsx=X; lsz=Z; lsy=Y;
                }

                for (int i1=0; i1<2; i1++) {
                        // most is the team's first player index, 0 or 10.
                        byte most=0; if (i1!=0) { most=10; }

                        // In open play the controlled player runs while the move input is held;
                        // during a restart the taker is kept standing.
                        if (st==0) move[focus[i1]]=c.move[i1];
                        else {
                                if (using!=-1 && move[using]) {
                                        move[using]=false;
                                }
                        }

                        if (st==0) {
                                if (c.pass[i1]) {
                                        if (with[focus[i1]]) {
                                                // A pass needs the ball, no kick state of the team's
                                                // own and a fresh press.
                                                if (shoot[i1]==0 && changed[i1]==false) {
                                                        // Pick a team mate to pass to, preferring the facing direction
                                                        int best=0, shrt=-1;
                                                        // First choice: the farthest team-mate between 100
                                                        // and about 212 units away (squared 10000–45000)
                                                        // lying on the side of the passer's facing; for
                                                        // facings 2 and 6 the receiver must also be ahead in
                                                        // the attack direction.
                                                        for (i=most; i<10+most; i++) {
                                                                if (getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])>best &&
                                                                        getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])>10000 &&
                                                                        i!=focus[i1] && getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])<45000) {
                                                                                if (direct[focus[i1]]==1 && px[i]>=px[focus[i1]] && pz[i]<=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==7 && px[i]>=px[focus[i1]] && pz[i]>=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==3 && px[i]<=px[focus[i1]] && pz[i]<=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==5 && px[i]<=px[focus[i1]] && pz[i]>=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==0 && px[i]>px[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==4 && px[i]<px[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==2 && pz[i]<pz[focus[i1]]) {
                                                                                        if (mdir[i1]==0) {
                                                                                                if (px[i]>px[focus[i1]]) {
                                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                                        shrt=i;
                                                                                                }
                                                                                        }
                                                                                        else {
                                                                                                if (px[i]<px[focus[i1]]) {
                                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                                        shrt=i;
                                                                                                }
                                                                                        }
                                                                                }
                                                                                if (direct[focus[i1]]==6 && pz[i]>pz[focus[i1]]) {
                                                                                        if (mdir[i1]==0) {
                                                                                                if (px[i]>px[focus[i1]]) {
                                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                                        shrt=i;
                                                                                                }
                                                                                        }
                                                                                        else {
                                                                                                if (px[i]<px[focus[i1]]) {
                                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                                        shrt=i;
                                                                                                }
                                                                                        }
                                                                                }
                                                                }
                                                        }
                                                        // Second choice: the nearest team-mate over about 63
                                                        // units (4000) and under about 245 (60000) in the
                                                        // facing sector, without the forward rule for 2 and
                                                        // 6.
                                                        if (shrt==-1) {
                                                                best=60000;
                                                                for (i=most; i<10+most; i++) {
                                                                        if (getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])<best &&
                                                                                getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])>4000 && i!=focus[i1]) {
                                                                                if (direct[focus[i1]]==1 && px[i]>=px[focus[i1]] && pz[i]<=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==7 && px[i]>=px[focus[i1]] && pz[i]>=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==3 && px[i]<=px[focus[i1]] && pz[i]<=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==5 && px[i]<=px[focus[i1]] && pz[i]>=pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==0 && px[i]>px[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==4 && px[i]<px[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==2 && pz[i]<pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                                if (direct[focus[i1]]==6 && pz[i]>pz[focus[i1]]) {
                                                                                        best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                        shrt=i;
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                        // Last resort: the nearest team-mate over about 63
                                                        // units in any direction, still under the 60000 kept
                                                        // in best.
                                                        if (shrt==-1) {
                                                                for (i=most; i<10+most; i++) {
                                                                        if (getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])<best &&
                                                                                getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i])>4000 && i!=focus[i1]) {
                                                                                best=getpy(px[focus[i1]], px[i], pz[focus[i1]], pz[i]);
                                                                                shrt=i;
                                                                        }
                                                                }
                                                        }
                                                        // The receiver's spot becomes the target, halt keeps
                                                        // the receiver still, and powa −4 makes a ground
                                                        // pass whose speed comes from lastp, the pass
                                                        // length; the team's state goes to 2 only when the
                                                        // opponent is not already in state 2.
                                                        if (shrt!=-1) {
                                                                d.x=px[shrt]; d.z=pz[shrt];
                                                                halt=shrt;
                                                                if (shoot[ops[i1]]!=2) shoot[i1]=2;
                                                                is=0;
                                                                powa=-4;
                                                                lastp[i1]=(int)(Math.sqrt(best));
                                                        }
                                                        // Set even when nobody qualifies, so holding the
                                                        // button does not retry every frame.
                                                        changed[i1]=true;
                                                }
                                        }
                                        else {
                                                if (changed[i1]==false) {
                                                        // Switch control to the player closest to the ball
                                                        int best=50000;
                                                        int shrt=-1;
                                                        for (i=most; i<10+most; i++) {
                                                                // Without the ball, pass switches control to another
                                                                // player within about 224 units (50000) of the ball,
                                                                // preferring one lying in the direction the ball is
                                                                // moving and otherwise taking the nearest.
                                                                if (getpy(px[i]+X, 200, pz[i]+Z, 310)<best && focus[i1]!=i) {
                                                                        if (adx==0 && adz==0) {
                                                                                best=getpy(px[i]+X, 200, pz[i]+Z, 310);
                                                                                shrt=i;
                                                                        }
                                                                        if (adz<0 && 310-Z>pz[i]) {
                                                                                best=getpy(px[i]+X, 200, pz[i]+Z, 310);
                                                                                shrt=i;
                                                                        }
                                                                        if (adz>0 && 310-Z<pz[i]) {
                                                                                best=getpy(px[i]+X, 200, pz[i]+Z, 310);
                                                                                shrt=i;
                                                                        }
                                                                        if (adx<0 && 200-X>px[i]) {
                                                                                best=getpy(px[i]+X, 200, pz[i]+Z, 310);
                                                                                shrt=i;
                                                                        }
                                                                        if (adx>0 && 200-X<px[i]) {
                                                                                best=getpy(px[i]+X, 200, pz[i]+Z, 310);
                                                                                shrt=i;
                                                                        }
                                                                }
                                                        }
                                                        if (shrt==-1) {
                                                                for (i=most; i<10+most; i++) {
                                                                        if (getpy(px[i]+X, 200, pz[i]+Z, 310)<best && focus[i1]!=i) {
                                                                                best=getpy(px[i]+X, 200, pz[i]+Z, 310);
                                                                                shrt=i;
                                                                        }
                                                                }
                                                        }
                                                        if (shrt!=-1) {
                                                                focus[i1]=shrt;
                                                        }
                                                        changed[i1]=true;
                                                }
                                        }
                                        // Header pass when the ball is at head height
                                        if (getpy(px[focus[i1]]+X, 200, pz[focus[i1]]+Z, 310)<400 && (Y>10 && Y<45)) {
                                                is=0;
                                                Y=25;
                                                powa=-6;
                                                // The header target is 75 units along the stick
                                                // direction, 53 on each axis for diagonals; Y 25 and
                                                // powa −6 send a flat, fast ball.
                                                if (c.dir[i1]==0) { d.x=200-X+75; d.z=310-Z; }
                                                if (c.dir[i1]==1) { d.x=200-X+53; d.z=310-Z-53; }
                                                if (c.dir[i1]==2) { d.z=310-Z-75; d.x=200-X; }
                                                if (c.dir[i1]==3) { d.x=200-X-53; d.z=310-Z-53; }
                                                if (c.dir[i1]==4) { d.x=200-X-75; d.z=310-Z; }
                                                if (c.dir[i1]==5) { d.x=200-X-53; d.z=310-Z+53; }
                                                if (c.dir[i1]==6) { d.z=310-Z+75; d.x=200-X; }
                                                if (c.dir[i1]==7) { d.x=200-X+53; d.z=310-Z+53; }
                                                if (shoot[ops[i1]]!=2) shoot[i1]=2;
                                                // aflg −6 tells the flight setup to hold this
                                                // player's action for 2 frames instead of 5.
                                                aflg[focus[i1]]=-6;
                                                action[focus[i1]]=5;
                                                move[focus[i1]]=false;
                                                kicker=focus[i1];
                                                if (out==0) lastw=i1; 
                                        }
                                }
                                else {
                                        if (changed[i1]) changed[i1]=false;
                                }
                        }
                        // Shoot input is read only in open play and outside actions 4, 5 and 6.
                        if (action[focus[i1]]!=4 && st==0 && action[focus[i1]]!=5 && action[focus[i1]]!=6) {
                                if (c.shoot[i1]==false) {
                                        direct[focus[i1]]=c.dir[i1];
                                        // Releasing a charged shot launches it (state 2) unless
                                        // the opponent is already in state 2; d.w = 8 matches no
                                        // facing, so the next charge works out its aim afresh.
                                        if (shoot[i1]==1 && shoot[ops[i1]]!=2) {
                                                shoot[i1]=2;
                                                d.w=8; d.ofx=0; d.ofz=0;
                                        }
                                }
                                else {
                                        if (with[focus[i1]] && brb==false) {
                                                if (shoot[ops[i1]]==0) {
                                                        // Charging starts at power 140 and grows 15 a frame;
                                                        // at 440, twenty frames later, the shot goes off by
                                                        // itself.
                                                        if (shoot[i1]!=1) {
                                                                shoot[i1]=1;
                                                                powa=140;
                                                        }
                                                }
                                                is=0;
                                                if (powa<440) {
                                                        powa+=15;
                                                }
                                                else {
                                                        if (shoot[ops[i1]]!=2) shoot[i1]=2;
                                                        d.w=8; d.ofx=0; d.ofz=0;
                                                }
                                        }
                                        else {
                                                // Without the ball, pressing shoot starts action 4
                                                // for nine frames toward where the ball will be
                                                // three frames ahead.
                                                if (action[focus[i1]]!=4 && aflg[focus[i1]]<1) {
                                                        action[focus[i1]]=4;
                                                        aflg[focus[i1]]=9;
                                                        runto(focus[i1], 200-X+adx*3, 310-Z+adz*3);
                                                }
                                        }
                                        // Volley or bicycle kick when the ball is in the air
                                        if (getpy(px[focus[i1]]+X, 200, pz[focus[i1]]+Z, 310)<400 && (Y>10 && Y<45)) {
                                                is=0;
                                                // Power is doubled with a floor of 300 and aimed 250
                                                // units toward the attack end with up to 100 units
                                                // of random z; within about 224 units of that goal
                                                // the aim is the goal line at ±425 near its centre
                                                // and powa −6 sends a flat, fast ball.
                                                powa*=2;
                                                if (powa<300) powa=300;
                                                if (mdir[i1]==0) {
                                                        d.x=200-X+250; d.z=(310-Z)+(int)(Math.random()*200-100);
                                                        if (getpy(px[focus[i1]], 425, pz[focus[i1]], 0)<50000) {
                                                                powa=-6;
                                                                d.x=425; d.z=(int)(Math.random()*50-25);
                                                        }
                                                }
                                                else {
                                                        d.x=(200-X)-250; d.z=(310-Z)+(int)(Math.random()*200-100);
                                                        if (getpy(px[focus[i1]], -425, pz[focus[i1]], 0)<50000) {
                                                                powa=-6;
                                                                d.x=-425; d.z=(int)(Math.random()*50-25);
                                                        }
                                                }
                                                if (shoot[ops[i1]]!=2) shoot[i1]=2;
                                                // Facings 0, 1, 7 and 2 count as toward +x and the
                                                // rest as toward −x. Facing the attack end plays
                                                // action 5, but not by the same player twice in a
                                                // row (lasts), in which case is = 1 skips the kick
                                                // setup; facing away plays action 6.
                                                if (direct[focus[i1]]==1 || direct[focus[i1]]==0 || direct[focus[i1]]==7 ||
                                                    direct[focus[i1]]==2) {
                                                        if (mdir[i1]==0) {
                                                                if (lasts!=focus[i1]) action[focus[i1]]=5;
                                                                else is=1;
                                                        }
                                                        else action[focus[i1]]=6;
                                                }
                                                else {
                                                        if (mdir[i1]==0) action[focus[i1]]=6;
                                                        else {
                                                                if (lasts!=focus[i1]) action[focus[i1]]=5;
                                                                else is=1;
                                                        }
                                                }
                                                // Only a fresh kick lifts the ball to 20 and records
                                                // the kicker.
                                                if (is==0) {
                                                        Y=20; kicker=focus[i1];
                                                        lasts=focus[i1];
                                                        if (out==0) lastw=i1;
                                                }
                                        }
                                }
                        }
                        // Holding a direction while charging moves the aim across or back by 30
                        // units a frame, 21 per axis diagonally, only along axes the player is not
                        // already facing.
                        if (shoot[i1]==1) {
                                if (c.move[i1]) {
                                        if (c.dir[i1]==0) {
                                                if (direct[focus[i1]]!=0 && direct[focus[i1]]!=1 && direct[focus[i1]]!=7) d.ofx+=30;
                                        }
                                        if (c.dir[i1]==1) {
                                                if (direct[focus[i1]]!=0 && direct[focus[i1]]!=1 && direct[focus[i1]]!=7) d.ofx+=21;
                                                if (direct[focus[i1]]!=2 && direct[focus[i1]]!=1 && direct[focus[i1]]!=3) d.ofz-=21;
                                        }
                                        if (c.dir[i1]==2) { if (direct[focus[i1]]!=2 && direct[focus[i1]]!=1 && direct[focus[i1]]!=3) d.ofz-=30; }
                                        if (c.dir[i1]==3) {
                                                if (direct[focus[i1]]!=4 && direct[focus[i1]]!=3 && direct[focus[i1]]!=5) d.ofx-=21;
                                                if (direct[focus[i1]]!=2 && direct[focus[i1]]!=1 && direct[focus[i1]]!=3) d.ofz-=21;
                                        }
                                        if (c.dir[i1]==4) { if (direct[focus[i1]]!=4 && direct[focus[i1]]!=3 && direct[focus[i1]]!=5) d.ofx-=30; }
                                        if (c.dir[i1]==5) {
                                                if (direct[focus[i1]]!=4 && direct[focus[i1]]!=3 && direct[focus[i1]]!=5) d.ofx-=21;
                                                if (direct[focus[i1]]!=5 && direct[focus[i1]]!=6 && direct[focus[i1]]!=7) d.ofz+=21;
                                        }
                                        if (c.dir[i1]==6) { if (direct[focus[i1]]!=5 && direct[focus[i1]]!=6 && direct[focus[i1]]!=7) d.ofz+=30; }
                                        if (c.dir[i1]==7) {
                                                if (direct[focus[i1]]!=0 && direct[focus[i1]]!=1 && direct[focus[i1]]!=7) d.ofx+=21;
                                                if (direct[focus[i1]]!=5 && direct[focus[i1]]!=6 && direct[focus[i1]]!=7) d.ofz+=21;
                                        }
                                }
                                // The aim is worked out again only when facing or power changed:
                                // powa units along the facing, 0.7 × powa per axis on diagonals,
                                // plus the offsets. Facing 1 with powa 200 and no offsets aims 140
                                // toward +x and 140 toward −z.
                                if (d.w!=direct[focus[i1]] || powa!=d.p) {
                                        if (direct[focus[i1]]==0) { d.x=200-X+d.ofx+powa; d.z=310-Z+d.ofz; }
                                        if (direct[focus[i1]]==1) { d.x=(int)(200-X+((double)powa*0.7)+d.ofx);
                                                                    d.z=(int)(310-Z+d.ofz-((double)powa*0.7)); }
                                        if (direct[focus[i1]]==2) { d.x=200-X+d.ofx; d.z=310-Z+d.ofz-powa; }
                                        if (direct[focus[i1]]==3) { d.x=(int)(200-X+d.ofx-((double)powa*0.7));
                                                                    d.z=(int)(310-Z+d.ofz-((double)powa*0.7)); }
                                        if (direct[focus[i1]]==4) { d.x=200-X+d.ofx-powa; d.z=310-Z+d.ofz; }
                                        if (direct[focus[i1]]==5) { d.x=(int)(200-X+d.ofx-((double)powa*0.7)); 
                                                                    d.z=(int)(310-Z+d.ofz+((double)powa*0.7)); }
                                        if (direct[focus[i1]]==6) { d.x=200-X+d.ofx; d.z=310-Z+d.ofz+powa; }
                                        if (direct[focus[i1]]==7) { d.x=(int)(200-X+d.ofx+((double)powa*0.7));
                                                                    d.z=(int)(310-Z+d.ofz+((double)powa*0.7)); }

                                        // Near the opponent's goal the shot is aimed at the goal
                                        if (getpy(px[focus[i1]], 425, pz[focus[i1]], 0)<50000 && mdir[i1]==0) {
                                                int tc;
                                                // tc is the z offset that makes a powa-long run in x
                                                // end level with the goal centre: a player at x 300,
                                                // z 50 with powa 250 gives tc = −(50 × 250)/125 =
                                                // −100. It is clamped to ±300 and used only when
                                                // facing that goal, with power raised to at least
                                                // 250.
                                                if (425-px[focus[i1]]!=0) tc=-((pz[focus[i1]]*powa)/(425-px[focus[i1]]));
                                                else tc=0;
                                                if (tc>300) tc=300;
                                                if (tc<-300) tc=-300;
                                                if ((direct[focus[i1]]==0 || direct[focus[i1]]==1 || direct[focus[i1]]==7)) {
                                                        if (powa<250) powa=250;
                                                        d.x=200-X+d.ofx+powa; d.z=310-Z+d.ofz+tc;
                                                }
                                        }
                                        
                                        // Mirror of the goal aim for a team attacking −x, using
                                        // the goal line at −425.
                                        if (getpy(px[focus[i1]], -425, pz[focus[i1]], 0)<50000 && mdir[i1]==4) {
                                                int tc;
                                                if (-425-px[focus[i1]]!=0) tc=(pz[focus[i1]]*powa)/(-425-px[focus[i1]]);
                                                else tc=0;
                                                if (tc>300) tc=300;
                                                if (tc<-300) tc=-300;
                                                if ((direct[focus[i1]]==4 || direct[focus[i1]]==3 || direct[focus[i1]]==5)) {
                                                        if (powa<250) powa=250;
                                                        d.x=200-X+d.ofx-powa; d.z=310-Z+d.ofz+tc;
                                                }       
                                        }

                                        // Remembering facing and power lets the next frame skip
                                        // the aim calculation when neither changed.
                                        d.w=direct[focus[i1]]; d.p=powa;
                                }
                        }
                        // States 3 and 5: the opponent's state is cleared and the move input
                        // shifts the ball values as an aim marker, 10 units a frame or 8 per axis
                        // diagonally.
                        if (shoot[i1]==3 || shoot[i1]==5) {
                                if (shoot[ops[i1]]!=0) shoot[ops[i1]]=0;
                                // For the first ten frames of holding, the marker slides 10 a
                                // frame away from the keeper's goal and the move input is dropped.
                                if (cnt<10 && shoot[i1]==3) {
                                        if (mdir[i1]==4) X+=10; else X-=10;
                                        c.move[i1]=false;
                                }
                                if (c.move[i1]) {
                                        if (c.dir[i1]==0) X-=10;
                                        if (c.dir[i1]==1) { X-=8; Z+=8; }
                                        if (c.dir[i1]==2) Z+=10;
                                        if (c.dir[i1]==3) { X+=8; Z+=8; }
                                        if (c.dir[i1]==4) X+=10;
                                        if (c.dir[i1]==5) { X+=8; Z-=8; }
                                        if (c.dir[i1]==6) Z-=10;
                                        if (c.dir[i1]==7) { X-=8; Z-=8; }
                                        // After that the marker's x stays within −260..100 for a
                                        // team attacking +x and −100..260 for the other; z stays
                                        // within ±200 from the start.
                                        if (cnt>=10) {
                                                if (mdir[i1]==0) {
                                                        if (200-X<-260) X=460;
                                                        if (200-X>100) X=100;
                                                }
                                                else {
                                                        if (200-X>260) X=-60;
                                                        if (200-X<-100) X=300;
                                                }
                                        }
                                        if (310-Z<-200) Z=510;
                                        if (310-Z>200) Z=110;
                                }
                                if (c.shoot[i1]) {
                                        c.dir[0]=mdir[0]; c.dir[1]=mdir[1];
                                        // A keeper's kick needs the marker over about 55 units
                                        // (3000) away: the target is two thirds of the way from
                                        // keeper to marker, the ball moves to the keeper at height
                                        // 10, and powa 199 launches it through the flight setup.
                                        if (shoot[i1]==3) {
                                                if (getpy(200-X, kx[i1], 310-Z, kz[i1])>3000) {
                                                        d.x=200-X-((200-X-kx[i1])/3);
                                                        d.z=310-Z-((310-Z-kz[i1])/3);
                                                        X=200-kx[i1];
                                                        Z=310-kz[i1];
                                                        Y=10;
                                                        trick[i1]=5;
                                                        gflg[i1]=-2;
                                                        shoot[i1]=2;
                                                        is=0;
                                                        c.shoot[i1]=false;
                                                        powa=199;
                                                        lasts=-1;
                                                }
                                        }
                                        else {
                                                // In state 5 the target is three quarters of the way
                                                // from taker to marker and the ball is placed on the
                                                // ground 15 units in front of the taker.
                                                d.x=200-X-((200-X-px[using])/4);
                                                d.z=310-Z-((310-Z-pz[using])/4);
                                                if (mdir[i1]==4) {
                                                        X=200-px[using]+15;
                                                        Z=310-pz[using];
                                                }
                                                else {
                                                        X=200-px[using]-15;
                                                        Z=310-pz[using];
                                                }
                                                Y=0;
                                                shoot[i1]=2;
                                                is=0;
                                                c.shoot[i1]=false;
                                                powa=199;
                                        }
                                }
                                else {
                                        // A pass needs the marker over about 63 units (4000) from
                                        // the keeper and rolls along the ground to the marker,
                                        // with lastp measured from the keeper.
                                        if (c.pass[i1]) {
                                                if (getpy(200-X, kx[i1], 310-Z, kz[i1])>4000) {
                                                        changed[i1]=true;
                                                        c.dir[0]=mdir[0]; c.dir[1]=mdir[1];
                                                        d.x=200-X; d.z=310-Z;
                                                        if (shoot[i1]==3) {
                                                                trick[i1]=5;
                                                                gflg[i1]=-2;
                                                                X=200-kx[i1];
                                                                Z=310-kz[i1];
                                                        }
                                                        else {
                                                                if (mdir[i1]==4) {
                                                                        X=200-px[using]+15;
                                                                        Z=310-pz[using];
                                                                }
                                                                else {
                                                                        X=200-px[using]-15;
                                                                        Z=310-pz[using];
                                                                }
                                                        }
                                                        lastp[i1]=(int)(Math.sqrt(getpy(d.x, kx[i1], d.z, kz[i1])));
                                                        Y=0;
                                                        powa=-4;
                                                        shoot[i1]=2;
                                                        is=0;
                                                }
                                        }
                                }
                        }
                        // States 6 and 7: the marker moves as above, kept within x 100..370 for a
                        // team attacking +x (−370..−100 for the other), and within z −130..200 in
                        // state 6 or −200..130 in state 7.
                        if (shoot[i1]==6 || shoot[i1]==7) {
                                if (shoot[ops[i1]]!=0) shoot[ops[i1]]=0;
                                if (c.move[i1]) {
                                        if (c.dir[i1]==0) X-=10;
                                        if (c.dir[i1]==1) { X-=8; Z+=8; }
                                        if (c.dir[i1]==2) Z+=10;
                                        if (c.dir[i1]==3) { X+=8; Z+=8; }
                                        if (c.dir[i1]==4) X+=10;
                                        if (c.dir[i1]==5) { X+=8; Z-=8; }
                                        if (c.dir[i1]==6) Z-=10;
                                        if (c.dir[i1]==7) { X-=8; Z-=8; }
                                        if (mdir[i1]==0) {
                                                if (200-X>370) X=-170;
                                                if (200-X<100) X=100;
                                        }
                                        else {
                                                if (200-X<-370) X=570;
                                                if (200-X>-100) X=300;
                                        }
                                        if (shoot[i1]==6) {
                                                if (310-Z<-130) Z=440;
                                        } else if (310-Z<-200) Z=510;
                                        if (shoot[i1]==7) {
                                                if (310-Z>130) Z=180;
                                        }
                                        else if (310-Z>200) Z=110;
                                }
                                // A corner shot aims three quarters of the way from the taker to
                                // the marker and starts from the corner point x ±398, z ∓198 on
                                // the ground; c.dir is set to face into the pitch.
                                if (c.shoot[i1]) {
                                        d.x=200-X-((200-X-px[using])/4);
                                        d.z=310-Z-((310-Z-pz[using])/4);
                                        if (shoot[i1]==6) {
                                                if (mdir[i1]==4) { X=598; Z=508; }
                                                else { X=-198; Z=508; }
                                                c.dir[i1]=6;
                                        }
                                        else {
                                                if (mdir[i1]==4) { X=598; Z=112; }
                                                else { X=-198; Z=112; }
                                                c.dir[i1]=2;
                                        }
                                        Y=0;
                                        powa=199;
                                        shoot[i1]=2;
                                        is=0;
                                        c.shoot[i1]=false;
                                }
                                else {
                                        // A short corner rolls along the ground from the corner
                                        // point to the marker, with lastp measured from that
                                        // point.
                                        if (c.pass[i1]) {
                                                changed[i1]=true;
                                                d.x=200-X; d.z=310-Z;
                                                if (shoot[i1]==6) {
                                                        if (mdir[i1]==4) { X=598; Z=508; lastp[i1]=(int)(Math.sqrt(getpy(d.x, -398, d.z, -198))); }
                                                        else { X=-198; Z=508; lastp[i1]=(int)(Math.sqrt(getpy(d.x, 398, d.z, -198))); }
                                                        c.dir[i1]=6;
                                                }
                                                else {
                                                        if (mdir[i1]==4) { X=598; Z=112; lastp[i1]=(int)(Math.sqrt(getpy(d.x, -398, d.z, 198))); }
                                                        else { X=-198; Z=112; lastp[i1]=(int)(Math.sqrt(getpy(d.x, 398, d.z, 198))); }
                                                        c.dir[i1]=2;
                                                }
                                                Y=0;
                                                powa=-4;
                                                shoot[i1]=2;
                                                is=0;
                                        }
                                }
                        }
                        // States 8 and 9: the marker stays within 150 of outat in x and within
                        // ±370, and within z −150..0 in state 8 or 0..150 in state 9.
                        if (shoot[i1]==8 || shoot[i1]==9) {
                                if (shoot[ops[i1]]!=0) shoot[ops[i1]]=0;
                                if (c.move[i1]) {
                                        if (c.dir[i1]==0) X-=10;
                                        if (c.dir[i1]==1) { X-=8; Z+=8; }
                                        if (c.dir[i1]==2) Z+=10;
                                        if (c.dir[i1]==3) { X+=8; Z+=8; }
                                        if (c.dir[i1]==4) X+=10;
                                        if (c.dir[i1]==5) { X+=8; Z-=8; }
                                        if (c.dir[i1]==6) Z-=10;
                                        if (c.dir[i1]==7) { X-=8; Z-=8; }
                                        if (200-X>150+outat) X=50-outat;
                                        if (200-X<outat-150) X=350-outat;
                                        if (200-X>370) X=-170;
                                        if (200-X<-370) X=570;
                                        if (shoot[i1]==8) {
                                                if (310-Z>0) Z=310;
                                                if (310-Z<-150) Z=460;
                                        }
                                        if (shoot[i1]==9) {
                                                if (310-Z<0) Z=310;
                                                if (310-Z>150) Z=160;
                                        }
                                }
                                // Either button plays the restart: the ball starts at the taker's
                                // x and z ∓198, 23 units up, as a flat fast ball (powa −6) toward
                                // the marker, with the taker in action 10 and iswas 66.
                                if (c.shoot[i1] || c.pass[i1]) {
                                        changed[i1]=true;
                                        d.x=200-X; d.z=310-Z;
                                        if (shoot[i1]==8) {
                                                c.dir[i1]=6;
                                                Z=508;
                                        }
                                        else {
                                                c.dir[i1]=2;
                                                Z=112;
                                        }
                                        X=200-px[using];
                                        Y=23;
                                        powa=-6;
                                        shoot[i1]=2;
                                        action[using]=10;
                                        is=0;
                                        c.shoot[i1]=false;c.pass[i1]=false;
                                        iswas=66;
                                }
                        }
                        // The kick-off plays a ground pass 100 units toward +z from the ball,
                        // whatever the controls.
                        if (shoot[i1]==4) {
                                if (c.shoot[i1] || c.pass[i1]) {
                                        changed[i1]=true;
                                        c.dir[0]=mdir[0];
                                        c.dir[1]=mdir[1];
                                        d.x=200-X; d.z=310-Z+100;
                                        lastp[i1]=(int)(Math.sqrt(getpy(d.x, 200-X, d.z, 310-Z)));
                                        is=0;
                                        shoot[i1]=2;
                                        powa=-4;
                                }
                        }

                        if (shoot[i1]==2) {
                                if (is==0) {
                                        // A struck ball's speed is its x and z gap to the target
                                        // divided by 20, so 300 units gives 15 a frame. A ground
                                        // pass uses lastp/15 instead, keeping it near 15 units a
                                        // frame whatever its length (lastp 150 divides by 10);
                                        // lastp is raised to at least 15 so the divisor is never
                                        // zero.
                                        if (powa!=-4) {
                                                adx=(X-(200-d.x))/20;
                                                adz=(Z-(310-d.z))/20;
                                                if (iswas!=66) iswas=1;
                                        }
                                        else {
                                                if (lastp[i1]<=15) lastp[i1]=15;
                                                adx=(X-(200-d.x))/(lastp[i1]/15);
                                                adz=(Z-(310-d.z))/(lastp[i1]/15);
                                                iswas=2;
                                        }
                                        // Launch climb falls with power: (510 − powa)/90 in
                                        // integer arithmetic, at least 2, times 2.5; powa 199
                                        // gives 3 → 7.5 and powa 440 gives 0 → 2 → 5.0. Ground
                                        // passes never use it.
                                        ady=(510-powa)/90;
                                        if (ady<2) ady=2;
                                        ady*=2.5;
                                        // The kicker's action is held 5 frames, 2 after a header
                                        // marked by aflg −6, and 8 for action 6; an opponent
                                        // caught in action 5 or 6 is held 3.
                                        if (aflg[focus[i1]]!=-6) aflg[focus[i1]]=5;
                                        else aflg[focus[i1]]=2;
                                        if (action[focus[i1]]==6) aflg[focus[i1]]=8;
                                        if (action[focus[ops[i1]]]==5 || action[focus[ops[i1]]]==6)
                                                aflg[focus[ops[i1]]]=3;
                                        // powa −6 balls travel flat (ady 0) at double speed, or
                                        // quadruple within about 122 units (15000) of either goal
                                        // centre.
                                        if (powa==-6) {
                                                if (getpy(200-X, -425, 310-Z, 0)>=15000 &&
                                                    getpy(200-X, 425, 310-Z, 0)>=15000) {
                                                        adx*=2; adz*=2;
                                                }
                                                else {
                                                        adx*=4; adz*=4;
                                                }
                                                ady=0;
                                        }
                                        // Other kicks show action 3 and are recorded in lasts;
                                        // trick 5 marks a keeper's kick, which keeps the keeper's
                                        // team player's action.
                                        if (action[focus[i1]]!=5 && action[focus[i1]]!=6 && action[focus[i1]]!=10 && trick[i1]!=5) {
                                                action[focus[i1]]=3; lasts=focus[i1];
                                        }
                                        // The set piece has been taken, so no player is the taker
                                        // any more.
                                        if (using!=-1) using=-1;
                                        if (action[focus[i1]]==5 || action[focus[ops[i1]]]==5) iswas=3;
                                        is=1;                                                        
                                }
                                if (st==0) {
                                        // Ball hitting the goal posts and crossbar
                                        if (outb==false) {
                                                // Posts stand at x ±400, z ±25 below height 33 and
                                                // count as hit within 5 units (squared 25); the
                                                // crossbar at height 33 across the mouth is tested
                                                // in the x–y plane. A hit reverses and halves the x
                                                // speed, halves z, marks the target reached and sets
                                                // outb.
                                                if (Y<33 && getpy(200-X,-400,310-Z,25)<25) {
                                                        adx=-adx/2;
                                                        adz=adz/2;
                                                        d.oldx=d.x; d.oldz=d.z;
                                                        outb=true;
                                                }
                                                else {
                                                        if (Y<33 && getpy(200-X,-400,310-Z,-25)<25) {
                                                                adx=-adx/2;
                                                                adz=adz/2;
                                                                d.oldx=d.x; d.oldz=d.z;
                                                                outb=true;
                                                        }
                                                        else {
                                                                if ((310-Z>=-25 && 310-Z<=25) && getpy(200-X,-400,Y,33)<25) {
                                                                        adx=-adx/2;
                                                                        adz=adz/2;
                                                                        d.oldx=d.x; d.oldz=d.z;
                                                                        outb=true;
                                                                }
                                                        }
                                                }
                                                if (Y<33 && getpy(200-X,400,310-Z,25)<25) {
                                                        adx=-adx/2;
                                                        adz=adz/2;
                                                        d.oldx=d.x; d.oldz=d.z;
                                                        outb=true;
                                                }
                                                else {
                                                        if (Y<33 && getpy(200-X,400,310-Z,-25)<25) {
                                                                adx=-adx/2;
                                                                adz=adz/2;
                                                                d.oldx=d.x; d.oldz=d.z;
                                                                outb=true;
                                                        }
                                                        else {
                                                                if ((310-Z>=-25 && 310-Z<=25) && getpy(200-X,400,Y,33)<25) {
                                                                        adx=-adx/2;
                                                                        adz=adz/2;
                                                                        d.oldx=d.x; d.oldz=d.z;
                                                                        outb=true;
                                                                }
                                                        }
                                                }
                                        }

                                        // Ball hitting the goal net and the boards around the pitch
                                        if (outb==false) {
                                                // Past an end line below the bar, the side nettings
                                                // at |z| 20–35 push the ball back by dist (27 once
                                                // it is out) and reverse z with damping adz/|adz/1.5
                                                // + 1| (adz 6 becomes −1); the back netting at x
                                                // ±420..440 holds the ball at x ±425 and stops its x
                                                // motion. Above the bar, up to 43, the roof reverses
                                                // the climb at half.
                                                int dist=24;
                                                if (out!=0) dist=27;
                                                if (200-X<-400) {
                                                        if (Y<33) {
                                                                if (310-Z>=-35 && 310-Z<=-20 && 200-X>-445) {
                                                                        Z=310+dist+adz;
                                                                        adz=-(int)(adz/Math.abs((adz/1.5+1)));
                                                                        adx=(int)(adx/Math.abs((adx/1.5+1)));
                                                                        outb=true;
                                                                }
                                                                if (310-Z<=35 && 310-Z>=20 && 200-X>-445) {
                                                                        Z=310+adz-dist;
                                                                        adz=-(int)(adz/Math.abs((adz/1.5+1)));
                                                                        adx=(int)(adx/Math.abs((adx/1.5+1)));
                                                                        outb=true;
                                                                }
                                                                if (200-X>=-440 && 200-X<=-420 && 310-Z<=30 && 310-Z>=-30) {
                                                                        X=625;
                                                                        adz=adz/4;
                                                                        adx=0;
                                                                        outb=true;
                                                                }
                                                        }
                                                        else {
                                                                if (200-X>=-430 && 310-Z<=30 && 310-Z>=-30 && Y<43) {
                                                                        ady=-(ady/2);
                                                                        adz=adz/2;
                                                                        outb=true;
                                                                }
                                                        }
                                                }
                                                if (200-X>400) {
                                                        if (Y<33) {
                                                                if (310-Z>=-35 && 310-Z<=-20 && 200-X<445) {
                                                                        Z=310+dist+adz;
                                                                        adz=-(int)(adz/Math.abs((adz/1.5+1)));
                                                                        adx=(int)(adx/Math.abs((adx/1.5+1)));
                                                                        outb=true;
                                                                }
                                                                if (310-Z<=35 && 310-Z>=20 && 200-X<445) {
                                                                        Z=310+adz-dist;
                                                                        adz=-(int)(adz/Math.abs((adz/1.5+1)));
                                                                        adx=(int)(adx/Math.abs((adx/1.5+1)));
                                                                        outb=true;
                                                                }
                                                                if (200-X<=440 && 200-X>=420 && 310-Z<=30 && 310-Z>=-30) {
                                                                        X=-225;
                                                                        adz=adz/4;
                                                                        adx=0;
                                                                        outb=true;
                                                                }
                                                        }
                                                        else {
                                                                if (200-X<=430 && 310-Z<=30 && 310-Z>=-30 && Y<43) {
                                                                        ady=-(ady/2);
                                                                        adz=adz/2;
                                                                        outb=true;
                                                                }
                                                        }
                                                }
                                                // Beyond the +z edge a low board at z 210–230 (under
                                                // 15 high) and a wall at z 255–275 of any height
                                                // send the ball back, cutting its speed to a quarter
                                                // or a half.
                                                if (Y<15 && 200-X>-400 && 200-X<400 && 310-Z>=210 && 310-Z<=230) {
                                                        Z=310+adz*2-220;
                                                        adz=-(adz/4);
                                                        adx=adx/4;
                                                }
                                                if (200-X>-500 && 200-X<500 && 310-Z>=255 && 310-Z<=275) {
                                                        Z=310+adz*2-265;
                                                        adz=-(adz/2);
                                                        adx=adx/2;
                                                }
                                        }
                                        else {
                                                if (outb) outb=false;
                                        }
                                }

                                // Moving the ball: x = 200 − X grows by adx and z = 310 − Z by
                                // adz. In the air gravity takes 0.5 a frame off ady; on the ground
                                // the ball bounces at half its vertical speed and keeps two thirds
                                // of its horizontal speed. Y may end slightly negative and is
                                // clamped at the start of the next call.
                                X-=adx;
                                Z-=adz;
                                if (powa!=-4) {
                                        Y+=(int)(ady);
                                        ady-=0.5;
                                        if (Y<=0) {
                                                ady=-(ady/2);
                                                adx=(int)(adx/1.5);
                                                adz=(int)(adz/1.5);
                                        }
                                }
                                else {
                                        // Ground passes slow by 1.05 a frame only outside the
                                        // pitch.
                                        if (200-X<-400 || 200-X>400 || 310-Z<-200 || 310-Z>200) {
                                                adx=(int)(adx/1.05);
                                                adz=(int)(adz/1.05);
                                        }
                                }
                                // The other team's keeper's save result is pre-rolled once per
                                // flight with a 2/3 chance (otherwise 0). keeper uses it when key
                                // is 76. gotatm clears once the flight state ends.
                                if (gotatm[i1]==false) {
                                        if (Math.random()>0.33) {
                                                theatm[ops[i1]]=atemptgoal(ops[i1]);
                                        }
                                        else theatm[ops[i1]]=0;
                                        gotatm[i1]=true;
                                }
                        }
                        else {
                                // Cleared once the team leaves state 2, so its next flight rolls
                                // again.
                                if (gotatm[i1]) gotatm[i1]=false;
                        }

                        // Find the team mate who should run for the ball
                        int mind=50000;
                        ac[i1]=-1;
                        gx[i1]=-1;
                        gz[i1]=-1;
                        // Only when the controlled player lacks the ball and it is inside the
                        // pitch. While the kick target is unreached (the sums d.oldx + d.oldz and
                        // d.x + d.z differ) the aim point is that target, led 5 frames for powa
                        // below 200 or pulled back 2 for a ground pass; within 20 units of the
                        // target it counts as reached. Otherwise the aim is next frame's ball, or
                        // the ball itself when an opponent holds it still.
                        if (with[focus[i1]]==false && 200-X>-400 && 200-X<400 &&
                            310-Z>-200 && 310-Z<200) {
                                if (d.oldx+d.oldz!=d.x+d.z) {
                                        if (getpy(200-X, d.x, 310-Z, d.z)<400) {
                                                d.oldx=d.x;d.oldz=d.z;
                                        }
                                        gx[i1]=d.x;
                                        gz[i1]=d.z;
                                        if (powa<200) {
                                                gx[i1]=d.x+adx*5;
                                                gz[i1]=d.z+adz*5;
                                        }
                                        if (powa==-4) {
                                                gx[i1]=d.x-adx*2;
                                                gz[i1]=d.z-adz*2;
                                        }
                                }
                                else {
                                        gx[i1]=200-X+adx;
                                        gz[i1]=310-Z+adz;
                                }
                                if (with[focus[ops[i1]]]) {
                                        if (move[focus[ops[i1]]]) {
                                                gx[i1]=200-X+adx;
                                                gz[i1]=310-Z+adz;
                                        }
                                        else {
                                                gx[i1]=200-X;
                                                gz[i1]=310-Z;
                                        }
                                }
                        }
        
                        // ac is the nearest team-mate within about 224 units of the aim point,
                        // preferring one the ball moves toward, else the nearest. Holding shoot
                        // while an opponent dribbles hands control to it when it is within 100
                        // units of the ball.
                        if (gx[i1]!=-1) {
                                for (i=most; i<10+most; i++) {
                                        if (getpy(px[i], gx[i1], pz[i], gz[i1])<mind) {
                                                if (adx==0 && adz==0) {
                                                        mind=getpy(px[i], gx[i1], pz[i], gz[i1]);
                                                        ac[i1]=i;
                                                }
                                                if (adz<0 && gz[i1]>pz[i]) {
                                                        mind=getpy(px[i], gx[i1], pz[i], gz[i1]);
                                                        ac[i1]=i;
                                                }
                                                if (adz>0 && gz[i1]<pz[i]) {
                                                        mind=getpy(px[i], gx[i1], pz[i], gz[i1]);
                                                        ac[i1]=i;
                                                }
                                                if (adx<0 && gx[i1]>px[i]) {
                                                        mind=getpy(px[i], gx[i1], pz[i], gz[i1]);
                                                        ac[i1]=i;
                                                }
                                                if (adx>0 && gx[i1]<px[i]) {
                                                        mind=getpy(px[i], gx[i1], pz[i], gz[i1]);
                                                        ac[i1]=i;
                                                }
                                        }
                                }
                                if (ac[i1]==-1) {
                                        for (i=most; i<10+most; i++) {
                                                if (getpy(px[i], gx[i1], pz[i], gz[i1])<mind) {
                                                        mind=getpy(px[i], gx[i1], pz[i], gz[i1]);
                                                        ac[i1]=i;
                                                }
                                        }
                                }
                                if (ac[i1]!=-1 && c.shoot[i1] &&
                                    getpy(px[ac[i1]], 200-X, pz[ac[i1]], 310-Z)<10000 &&
                                    with[focus[ops[i1]]]) focus[i1]=ac[i1];
                        }

                        // ss is the team's step length this frame: 5 on the frame scnt reaches
                        // speed, 4 otherwise.
                        if (scnt[i1]==speed[i1]) {
                                scnt[i1]=0;
                                ss[i1]=5;
                        }
                        else {
                                ss[i1]=4;
                                scnt[i1]++;
                        } 
                }

                // Team 1's chaser from this frame is kept in near.
                near=ac[1];

                // Goal and out checks run only in open play with neither keeper diving, nothing
                // pending, chance clear and the clock not at 45 before half time or at 90. Past x
                // 400, a ball inside the mouth (z −25 up to 25, x under 440) under the bar is goal
                // 1 and a higher one out 1 or 2 by the sign of z; outside the mouth it is out 1
                // for z ≤ −25, else 2. The −x end mirrors this with goal 2 and outs 3 and 4;
                // crossing z ±200 gives out 5 or 6 with outat.
                if (st==0 && ig[0]==0 && ig[1]==0) {
                        if (out==0 && goal==0) {
                                if (chance==0 && (min!=45 || halfed) && min!=90) {
                                        if (200-X>=400) {
                                                if (310-Z>=-25 && 310-Z<25 && 200-X<440) {
                                                        if (Y<33) goal=1;
                                                        else {
                                                                if (310-Z<0) out=1;
                                                                else out=2;
                                                        }
                                                }
                                                else {
                                                        if (310-Z<=-25) out=1;
                                                        else out=2;
                                                }
                                        }
                                        if (200-X<=-400) {
                                                if (310-Z>=-25 && 310-Z<25 && 200-X>-440) {
                                                        if (Y<33) goal=2;
                                                        else {
                                                                if (310-Z<0) out=3;
                                                                else out=4;
                                                        }
                                                }
                                                else {
                                                        if (310-Z<=-25) out=3;
                                                        else out=4;
                                                }
                                        }
                                        if (200-X>-400 && 200-X<400) {
                                                if (310-Z<-200) {
                                                        out=5;
                                                        outat=200-X;
                                                }
                                                if (310-Z>200) {
                                                        out=6;
                                                        outat=200-X;
                                                }
                                        }
                                }
                        }
                }

                // chance lasts one frame.
                if (chance==1) chance=0;

                for (i=0; i<20; i++) {
                        byte who1;
                        if (i<10) who1=0;
                        else who1=1;
                        if (st==0) {
                                // A player within the pick-up radius of a ball under 20 high takes
                                // it and control; when several qualify, the last index checked
                                // keeps its team's focus.
                                if (getpy((px[i]+X), 200, (pz[i]+Z), 310) < ano && Y<20) {
                                        with[i]=true;
                                        focus[who1]=i;
                                        if (out==0) lastw=who1;
                                }
                                else {
                                        with[i]=false;
                                        // Players without the ball lose their placement, except
                                        // this frame's kicker, so the next pick-up sets them
                                        // against the ball again.
                                        if (kicker!=i) lastd[i]=8;
                                }
                                // A ball at head height within 20 units hands control to that
                                // player for headers and volleys.
                                if (getpy((px[i]+X), 200, (pz[i]+Z), 310)<400 && (Y>10 && Y<45))
                                        focus[who1]=i;
                        }
                        else {
                                if (with[i]) with[i]=false;
                        }
                        // Put the ball in front of the dribbling player
                        if (with[i] && direct[i]!=lastd[i]) {
                                // On a pick-up or turn the player is set 7 units behind the ball
                                // (5 per axis diagonally) and adx, adz take its facing at 4 (3
                                // diagonally); those values steer the keeper and chaser logic,
                                // while the ball itself moves with the dribbler below. Both kick
                                // states and halt are cleared, which ends any pass or shot in
                                // flight.
                                if (direct[i]==0) { px[i]=200-X-7; pz[i]=310-Z; adx=4; adz=0; }
                                if (direct[i]==1) { px[i]=200-X-5; pz[i]=310-Z+5; adx=3; adz=-3; }
                                if (direct[i]==2) { px[i]=200-X; pz[i]=310-Z+7; adx=0; adz=-4; }
                                if (direct[i]==3) { px[i]=200-X+5; pz[i]=310-Z+5; adx=-3; adz=-3; }
                                if (direct[i]==4) { px[i]=200-X+7; pz[i]=310-Z; adx=-4; adz=0; }
                                if (direct[i]==5) { px[i]=200-X+5; pz[i]=310-Z-5; adx=-3; adz=3; }
                                if (direct[i]==6) { px[i]=200-X; pz[i]=310-Z-7; adx=0; adz=4; }
                                if (direct[i]==7) { px[i]=200-X-5; pz[i]=310-Z-5; adx=3; adz=3; }
                                Y=0;
                                shoot[0]=0;
                                halt=-1;
                                shoot[1]=0;
                                lastd[i]=direct[i];
                        }
                        // A header or volley kicker is set against the ball the same way, without
                        // touching its speed.
                        if (kicker==i && direct[i]!=lastd[i]) {
                                if (direct[i]==0) { px[i]=200-X-7; pz[i]=310-Z; }
                                if (direct[i]==1) { px[i]=200-X-5; pz[i]=310-Z+5; }
                                if (direct[i]==2) { px[i]=200-X; pz[i]=310-Z+7; }
                                if (direct[i]==3) { px[i]=200-X+5; pz[i]=310-Z+5; }
                                if (direct[i]==4) { px[i]=200-X+7; pz[i]=310-Z; }
                                if (direct[i]==5) { px[i]=200-X+5; pz[i]=310-Z-5; }
                                if (direct[i]==6) { px[i]=200-X; pz[i]=310-Z-7; }
                                if (direct[i]==7) { px[i]=200-X-5; pz[i]=310-Z-5; }
                                lastd[i]=direct[i];
                        }
                        // Action 4 ends early for a player who is no longer controlled.
                        if (focus[who1]!=i) {
                                if (action[i]==4) aflg[i]=0;
                        }
                        // Still or halted players go back to action 0 once aflg runs out. Runners
                        // alternate actions 1 and 2 every three frames and move ss units along
                        // their facing, ss × 0.8 truncated per axis on diagonals (4 gives 3, 5
                        // gives 4); a dribbler also shifts X and Z the opposite way so the ball
                        // travels with it.
                        if (move[i]==false || halt==i) {
                                if (aflg[i]<1) {
                                        action[i]=0;
                                        aflg[i]=2;
                                }
                                else {
                                        aflg[i]--;
                                }
                        }
                        else {
                                if (aflg[i]<1) {
                                        if (action[i]==1) action[i]=2;
                                        else action[i]=1;
                                        aflg[i]=2;
                                }
                                else {
                                        aflg[i]--;
                                }
                                if (direct[i]==0) {
                                        px[i]+=ss[who1];
                                        if (with[i]) X-=ss[who1];
                                }
                                if (direct[i]==1) { px[i]+=(int)(ss[who1]*0.8); pz[i]-=(int)(ss[who1]*0.8);
                                                    if (with[i]) { X-=(int)(ss[who1]*0.8); Z+=(int)(ss[who1]*0.8); } }
                                if (direct[i]==2) {
                                        pz[i]-=ss[who1];
                                        if (with[i]) Z+=ss[who1];
                                }
                                if (direct[i]==3) { px[i]-=(int)(ss[who1]*0.8); pz[i]-=(int)(ss[who1]*0.8);
                                                    if (with[i]) { X+=(int)(ss[who1]*0.8); Z+=(int)(ss[who1]*0.8); } }
                                if (direct[i]==4) {
                                        px[i]-=ss[who1];
                                        if (with[i]) X+=ss[who1];
                                }
                                if (direct[i]==5) { px[i]-=(int)(ss[who1]*0.8); pz[i]+=(int)(ss[who1]*0.8);
                                                    if (with[i]) { X+=(int)(ss[who1]*0.8); Z-=(int)(ss[who1]*0.8); } }
                                if (direct[i]==6) {
                                        pz[i]+=ss[who1];
                                        if (with[i]) Z-=ss[who1];
                                }
                                if (direct[i]==7) { px[i]+=(int)(ss[who1]*0.8); pz[i]+=(int)(ss[who1]*0.8);
                                                    if (with[i]) { X-=(int)(ss[who1]*0.8); Z-=(int)(ss[who1]*0.8); } }
                        }
                        // Action 4 adds 2 units a frame along the facing (1 per axis diagonally),
                        // carrying a held ball; action 9 moves 2 units back against the facing.
                        if (action[i]==4) {
                                if (direct[i]==0) {
                                        px[i]+=2;
                                        if (with[i]) X-=2;
                                }
                                if (direct[i]==1) { px[i]++; pz[i]--; if (with[i]) { X--; Z++; } }
                                if (direct[i]==2) {
                                        pz[i]-=2;
                                        if (with[i]) Z+=2;
                                }
                                if (direct[i]==3) { px[i]--; pz[i]--; if (with[i]) { X++; Z++; } }
                                if (direct[i]==4) {
                                        px[i]-=2;
                                        if (with[i]) X+=2;
                                }
                                if (direct[i]==5) { px[i]--; pz[i]++; if (with[i]) { X++; Z--; } }
                                if (direct[i]==6) {
                                        pz[i]+=2;
                                        if (with[i]) Z-=2;
                                }
                                if (direct[i]==7) { px[i]++; pz[i]++; if (with[i]) { X--; Z--; } }
                        }
                        if (action[i]==9) {
                                if (direct[i]==0) px[i]-=2;
                                if (direct[i]==1) { px[i]--; pz[i]++; }
                                if (direct[i]==2) pz[i]+=2;
                                if (direct[i]==3) { px[i]++; pz[i]++; }
                                if (direct[i]==4) px[i]+=2;
                                if (direct[i]==5) { px[i]++; pz[i]--; }
                                if (direct[i]==6) pz[i]-=2;
                                if (direct[i]==7) { px[i]--; pz[i]--; }
                        }

                        // Computer controlled players keep their formation position
                        if (st!=4) {
                                // Covers every uncontrolled player and, in restarts other than
                                // kick-off, the controlled one too. The target x starts at the
                                // formation spot, moves 50 toward a ball passing within 50 units
                                // (not when a holder stands still or the ball is slow), 50 toward
                                // either end when the ball is past ±300, and drops back 100 toward
                                // its own goal under pressure or 150 during the other side's state
                                // 3 or 5.
                                if (focus[who1]!=i || st!=0) {
                                        int tx=p.x[i];
                                        if (Math.abs(px[i]-(200-X))<=50) {
                                                if (adx>0 && 200-X<px[i]) tx+=50;
                                                if (adx<0 && 200-X>px[i]) tx-=50;
                                                if ((with[focus[who1]] && move[focus[who1]]==false) ||
                                                     (with[focus[ops[who1]]] && move[focus[ops[who1]]]==false) ||
                                                     (adx<2 && adx>-2))
                                                                tx=p.x[i];
                                        }
                                        if (200-X>300) tx+=50;
                                        if (200-X<-300) tx-=50;
                                        if ((with[focus[ops[who1]]]==true || shoot[ops[who1]]==6 || shoot[ops[who1]]==7) &&
                                                (200-X>100 || 200-X<-100)) {
                                                if (mdir[who1]==0) tx-=100;
                                                else tx+=100;
                                        }
                                        if (shoot[ops[who1]]==3 || shoot[ops[who1]]==5) {
                                                if (mdir[who1]==0) tx-=150;
                                                else tx+=150;
                                        }
                                        // Targets past ±360 become ±370.
                                        if (tx>360) tx=370;
                                        if (tx<-360) tx=-370;

                                        // Everyone but the set-piece taker jogs to that spot at
                                        // the formation z.
                                        if (using!=i) {
                                                runto(i, tx, p.z[i]);
                                        }
                                        // The chaser then overrides it and runs for the aim point,
                                        // which during set pieces is kept within x ±360 when it
                                        // lies near the goal mouth (z within ±40).
                                        if (i==ac[who1] && st!=3 && st!=5 && using!=i) {
                                                if (st==6 || st==7 || st==8 || st==9) {
                                                        if (gz[who1]<40 && gz[who1]>-40) {
                                                                if (gx[who1]>360) gx[who1]=360;
                                                                if (gx[who1]<-360) gx[who1]=-360;
                                                        }
                                                }
                                                runto(ac[who1], gx[who1], gz[who1]);
                                        }
                                }
                        }
                        // Action 10 has already been drawn this frame and is cleared; the goal
                        // celebration sets it again each frame.
                        if (action[i]==10) action[i]=0;
                }

                // A parry bounces the ball: more than 23 units off the goal's centre line in z and
                // heading back toward it, x halves and z reverses at half (doubled first if
                // smaller than 4); otherwise x reverses at a third and z drops to a third. outb
                // skips collision tests on the next frame.
                if (is==2) {
                        if (310-Z>23 && adz<0 || 310-Z<-23 && adz>0) {
                                adx/=2;
                                if (Math.abs(adz)<4) adz*=2;
                                adz=-(adz/2);
                        }
                        else {
                                adx=-(adx/3);
                                adz=adz/3;
                        }
                        d.oldx=d.x; d.oldz=d.z;
                        is=1;
                        outb=true;
                        iswas=3;
                }
                // A caught ball stops dead.
                if (is==3) {
                        adx=0; adz=0;
                        is=1;
                }
                // ocnt and gcnt count frames since out or goal was set and drop to 0 once they
                // clear.
                if (out!=0) {
                        ocnt++;
                }
                else {
                        if (ocnt!=0) ocnt=0;
                }
                // c.cwait is 1 while a goal counts down, −1 once it is settled, and −2 after half
                // time.
                if (goal!=0) {
                        gcnt++;
                        c.cwait=1;
                }
                else {
                        if (gcnt!=0) gcnt=0;
                }
                // The clock runs in open play with nothing pending, and also through the half-time
                // minute so the break plays out; sixty frames make a minute.
                if ((st==0 && out==0 && goal==0) || (min==45 && halfed==false)) {
                        sec++;
                        if (sec>=60) {
                                if (min<99) min++;
                                sec=0;
                        }
                }
                // The caller receives the moved ball through these fields.
                sz=Z; sx=X; sy=Y;
                // After an out the screen goes black from frame 26, and from frame 31 outset
                // starts the restart with lastw as the side that put the ball out.
                if (ocnt>25) {
                        g.setColor(Color.black);
                        g.fillRect(0, 0, 400, 300);
                }
                if (ocnt>30) outset(lastw, out);
                if (gcnt>35) {
                        g.setColor(Color.black);
                        g.fillRect(0, 0, 400, 300);
                }
                // After 40 frames the goal is counted: goal 1 (the +x goal) scores for team 0 when
                // it attacks +x, otherwise for team 1, and the conceding side kicks off through
                // reset.
                if (gcnt>40) {
                        c.cwait=-1;
                        if (goal==1) {
                                if (mdir[0]==0) {
                                        reset(1);
                                        score[0]++;
                                }
                                else {
                                        reset(0);
                                        score[1]++;
                                }
                        }
                        if (goal==2) {
                                if (mdir[0]==4) {
                                        reset(1);
                                        score[0]++;
                                }
                                else {
                                        reset(0);
                                        score[1]++;
                                }
                        }
                }

                // During the half-time minute the half-time image shows for 40 frames and the
                // screen is black to frame 45; then ends are changed, team 1 kicks off, halfed is
                // set and sec restarts at 45 minutes.
                if (min==45 && halfed==false) {
                        c.cwait=1;
                        if (sec<=39) g.drawImage(ht, 142, 90, null);
                        if (sec>39 && sec<=45) {
                                g.setColor(Color.black);
                                g.fillRect(0, 0, 400, 300);
                        }
                        if (sec>=45) { changesides(); reset(1); halfed=true; sec=0; c.cwait=-2; bigins=1; }
                }
                // At 90 minutes the full-time image shows for 40 frames, followed by a black
                // screen.
                if (min==90) {
                        if (sec<=39) g.drawImage(ft, 109, 75, null);
                        if (sec>39 && sec<=45) {
                                g.setColor(Color.black);
                                g.fillRect(0, 0, 400, 300);
                        }
                }
                // bigins only counts while non-zero, so it measures frames since the last kick-off
                // of the match or of the second half.
                if (bigins!=0) bigins++;
        }
}
