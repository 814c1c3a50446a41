/*
 * A background thread keeps one socket exchange going, sending this side's game state and copying
 * the other side's state from each reply into the shared Control and Robots objects. The
 * constructor starts the thread, and kill or slep end the loop by changing the volatile disco,
 * which is checked once per round. In each round, run builds one '|' and ',' separated line from
 * the slot u.im, sends it, reads one reply line and pulls numbered fields out of it with getvalue
 * into the slot 1-u.im. Any exception leaves its text in whyd, and cwait is always reset to 0 at
 * the end.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

public class conection implements Runnable{
Thread cont;
String whyd = "";
Control u;
Robots r;
volatile int disco = 0;
 
 public void kill(){
    this.disco = 2;
 }

 public conection(Control x, Robots y){
      u = x;
      r = y;
      disco = 0;
      if(cont == null) cont = new Thread(this);
      // The thread starts before the constructor returns, so u and r have to be assigned before
      // this point.
      cont.start();
 }
 
  public void slep(){
    this.disco = 1;
 }

 // Returns the integer in field 'slot' of a '|' or ',' separated line, or -1.
 public int getvalue( String str, int slot){
      int ret = -1;
      try{
           int sl=0;
	   byte ok =0;
           String last = "";
           String var = "";
           // Both '|' and ',' advance the field count. Once a field has characters, the next
           // separator sets ok to 2 and the scan stops.
           for(int i = 0; i< str.length() && ok !=2; i++){
               last = ""+ str.charAt(i);
               if( last.equals("|") || last.equals(",")){
                   sl++;
                   if(ok ==1) ok = 2;
               }else{
                   if(sl == slot){
                       var+=last;
                       ok = 1;
                    }
               }
            }
           // An empty field, and any text that Integer.valueOf rejects, both give -1, which
           // callers treat as absent.
           if(var.equals("")) var = "-1";
           ret = Integer.valueOf(var);
        }catch(Exception e){}
       return( ret );
 }

 public void run(){
 try {
   Socket socket = new Socket("match.server.example", 7667);
   BufferedReader in = new BufferedReader(new InputStreamReader(
   socket.getInputStream()));
   PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
   
   // The loop ends when kill or slep changes disco, or when the server closes the stream; only
   // slep sends "sleeping".
   while( disco == 0){
       String eenv = "";
       byte gv = 0;
       boolean rt = true;
       byte pump = 0;
       byte mspi =0;
       int hv = -1;
       // ady is sent as thousandths, so 0.25 becomes 250. The reply side divides by 1000f.
       int t = (int) (r.ady*1000f);
       if( u.move[u.im] )  gv = 1;
       if( u.shoot[u.im])  pump=1;
       // hv ends as the highest index in this side's block of ten (10 to 19 when im is 1) whose
       // with entry is true, or -1 if none is.
       for( int i = u.im*10; i<u.im*10+10; i++){
            if(r.with[i]) hv = i;
       }
       if( r.halfed) mspi = 1;
       
       // myd counts sends. It is the last field sent, and it is compared with 50 below.
       u.myd++;
       // Counting from zero, the comma fields sit at the same positions that getvalue reads from
       // the reply: 0 shoot, 1 move, up to 30 the counter.
       eenv = u.usrn+"|"+u.game+"|"+pump+","+gv+","+u.dir[u.im]+","+r.shoot[u.im]+","+r.focus[u.im]+","+r.direct[r.focus[u.im]]+","+r.action[r.focus[u.im]]+","+r.px[r.focus[u.im]]+","+r.pz[r.focus[u.im]]+","+hv+","+r.lastw+","+ r.sx+","+ r.sy+","+ r.sz+","+ r.d.x+","+r.d.z+","+r.d.ofx+","+r.d.ofz+","+ r.out +","+r.powa+","+ r.adx+","+r.adz+","+t+","+r.outat+","+r.ocnt+","+r.goal+","+r.gcnt+","+r.theatm[1-u.im]+","+ r.min+"," +mspi+","+ u.myd+"|";
       out.println(""+eenv);
       
            // A stream closed by the server ends the loop.
            String rec = in.readLine();
            if( rec == null) break;
            if( u.cwait==2){
                 if( !rec.startsWith("nada")) u.cwait = 0;
            }else {
				 // A "nada" reply after more than 50 sends sets cwait to 7, while cwait 2 is
				 // cleared by the first reply not starting with "nada".
				 if( u.myd > 50 && rec.startsWith("nada")) u.cwait = 7;
            }
            int urvar = getvalue(rec,30);
              // A reply applies only when its field 30 is higher than any seen so far. Otherwise
              // the remote move flag is cleared.
              if( urvar > u.urd){
       		   u.urd = urvar;
       		   if( u.cwait == 0){
			if( getvalue(rec,0) == 1) u.shoot[1-u.im] = true; else u.shoot[1-u.im] = false;
			if( getvalue(rec,1) == 1)  u.move[1-u.im] = true; else  u.move[1-u.im] = false;
			int qd = getvalue(rec,2); if(qd != -1   ) u.dir[1-u.im] = qd;
			int qr = getvalue(rec,3); if(qr!= -1) r.shoot[1-u.im] = qr;
			// The focus is only accepted if it indexes all four arrays.
			int qr2 = getvalue(rec,4);if(qr2 >= 0 && qr2 < r.direct.length && qr2 < r.action.length && qr2 < r.px.length && qr2 < r.pz.length) r.focus[1-u.im] = qr2;
			int zm = getvalue(rec,5); if( zm != -1) r.direct[r.focus[1-u.im]] =zm;
		        int zm2 = getvalue(rec,6); if( zm2 != -1) r.action[r.focus[1-u.im]] =zm2;
			int zm3 = getvalue(rec,9);
			// Exactly the matching entry of the other side's ten is set, and a value outside 10 to
			// 19 (or 0 to 9) clears all ten.
			if( zm3 != -1) for(int id = (1-u.im)*10; id<(1-u.im)*10+10; id++){
				  if( zm3 == id) r.with[id] = true; else r.with[id] = false;
			}
			int zm4 = getvalue(rec,7); if( zm4!= -1){
					// With a carried value, the position is averaged: a px of 100 and a received
					// 120 give 110.
					if(zm3!=-1 ) r.px[r.focus[1-u.im]] = (zm4 + r.px[r.focus[1-u.im]])/2;else  r.px[r.focus[1-u.im]] = zm4;
			}
			int zm5 = getvalue(rec,8); if( zm5!= -1){
				   if(zm3!=-1) r.pz[r.focus[1-u.im]] = (zm5 + r.pz[r.focus[1-u.im]])/2;else r.pz[r.focus[1-u.im]] = zm5;
			}
			int ball = getvalue(rec,10);
			// parity flips once per 5 minutes of play
			byte paridad = 0;
			// min 0 gives 0, min 1 to 5 gives 1, and min 7 flips twice back to 0.
			for(int i = 0; i< r.min; i+=5){
			           if( paridad ==1)paridad = 0; else paridad = 1;
			}
			if( r.shoot[u.im] == 2 && paridad != u.im){}else{
			    if(r.shoot[1-u.im] == 2 &&  r.lastw == u.im && ball == 1-u.im) r.lastw = 1-u.im;
			}
			if(  hv == -1 || paridad == u.im) {
			    if( zm3 != -1 && r.lastw == u.im && ball == 1-u.im) r.lastw = 1-u.im;
			}
			if( r.shoot[1-u.im] == 3) r.lastw =1-u.im;
			// Running after the remote check, a local shoot of 3 takes precedence.
			if( r.shoot[u.im] ==3) r.lastw = u.im;
			
			// shootin counts consecutive replies in which the remote shoot is 2, so a value of 1
			// below marks the first of them.
			if( r.shoot[1-u.im] ==2) u.shootin++; else{ if(u.shootin != 0) u.shootin = 0; }
			if(   r.lastw == u.im){  }else{
			     if( ball == u.im || ball == 1-u.im) {   r.lastw = ball; r.shoot[u.im] = 0;  }
			     
			     // On that first reply the value is copied directly. Later ones are averaged: 40
			     // and 60 give 50.
			     int bx = getvalue(rec,11); if( bx != -1){ if( u.shootin == 1) r.sx = bx; else r.sx = (r.sx + bx)/2;}
		             int bx2 = getvalue(rec,12); if( bx2 != -1){ if( u.shootin == 1) r.sy = bx2; else r.sy = (r.sy + bx2)/2;}
                             int bx3 = getvalue(rec,13);if( bx3 != -1){ if( u.shootin == 1) r.sz = bx3; else r.sz = (r.sz + bx3)/2;}
				int boy = getvalue(rec,14); if(boy != -1 ) r.d.x = boy;
			 	int boy2 = getvalue(rec,15);if(boy2 != -1 ) r.d.z = boy2;
			 	int boy3 = getvalue(rec,16);if(boy3 != -1 ) r.d.ofx= boy3;
				int boy4 = getvalue(rec,17);if(boy4 != -1 ) r.d.ofz= boy4;
           			int saoe = getvalue(rec,18); if(saoe != -1) r.out = saoe;
 			
       				int power = getvalue(rec,19);if(power != -1) r.powa = power;
      				int ax = getvalue(rec,20); if( ax != -1){  if( u.shootin == 1) r.adx = ax; else r.adx = (r.adx + ax)/2;}
	       			int ax2= getvalue(rec,21); if( ax2 != -1){ if( u.shootin == 1) r.adz = ax2; else r.adz = (r.adz + ax2)/2;}
       				int ax3= getvalue(rec,22); if( ax3 != -1){ if( u.shootin == 1) r.ady = ax3/1000f; else r.ady = (r.ady + (ax3/1000f))/2;}
       				int saouta = getvalue(rec,23); if( saouta != -1) r.outat = saouta;
       				int saoutc = getvalue(rec,24); if( saoutc != -1) r.ocnt = saoutc;
       				int sgca = getvalue(rec,25); if( sgca != -1) r.goal = sgca;
       				int sgcc = getvalue(rec,26); if( sgcc != -1) r.gcnt = sgcc;
       				int tr = getvalue(rec,27); if(tr != -1) r.theatm[u.im] = tr;
			}				       
       				// The minute is updated even while cwait blocks the copy, and it only moves
       				// forward, with sec reset.
       				int sr = getvalue(rec,28); if( sr != -1 && sr > r.min){ r.min = sr; r.sec =0;}		

     		   }else u.move[1-u.im] = false;
                   
		   // A cwait of -1 is cleared by field 26 being 0, and -2 by field 29 being 1.
		   if( u.cwait == -1){
			int cx = getvalue(rec,26); if( cx ==0) u.cwait = 0;
	           }
	           if( u.cwait == -2){
			int cx = getvalue(rec,29); if( cx == 1) u.cwait = 0;
		   }

              }

   }
         
    // Only slep tells the server it is sleeping; kill closes silently.
    if( disco == 1) out.println("sleeping");
   socket.close();
 } catch (  Exception e) {
   whyd = ""+e;
 }
   // This runs after both normal exit and an exception.
   u.cwait = 0;
 }

}
