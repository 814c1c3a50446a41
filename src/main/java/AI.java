/**
 * Computer control for slot 1 of a Control: each call to play reads the positions and modes and
 * writes c.move[1], c.shoot[1], c.pass[1] and c.dir[1], where directions run 0 to 7 with odd
 * values between their even neighbours. Its own point is (200-sz, 310-sy) in the px/pz frame.
 * getdir and shootat turn an offset into a heading, corner tests a zone near x = ±400, and getpy
 * supplies the squared distances behind every range test. The fields are counters that carry over
 * between calls, so play must run once per tick, and shoot[1] selects which branch acts.
 */
public class AI
{
 /**
  * Calls since move was last requested; play releases move when this reaches 20, and every new
  * request resets it.
  */
 int motionFlow=0;
 /**
  * Hold counter for c.shoot[1]: setting it to 0 keeps the press for five calls, while setting it
  * to 5 lets play release it on the next call.
  */
 int cnts=0;
 /**
  * The n last tried on, so a tackle attempt is not repeated while that n stays within range.
  */
 int atmptn=-1;
 int n=10;
 boolean turn=false;
 boolean tried=false;
 int cntp=0;
 int lastn=-1;
 int lasts=-1;
 int tcnt=0;
 int randturn=0;
 int acnt=0;
 int randact=(int)(Math.random()*50);
 int ready=0;
 int is=0;
 int maxtude=0;
 boolean ok=false;
 int ii;
 int maxout=0;
 int diam=200;
 boolean passthat=false;
 public void getdir(int x2,int y2,int x1,int y1,int dir,Control c)
 {
  int ydir=-1;
  int xdir=-1;
  int heading=dir;
  // Acts only beyond 10 units (100 squared). Example: own (50,10) and target (0,30) give xdir 0
  // and ydir 2, so heading 1. When nearer, the old dir is kept.
  if(getpy(x1,x2,y1,y2)>100)
  {
   if(Math.abs(x2-x1)>5)
   {
    if(x1>x2)
     xdir=0;
    else
     xdir=4;
   }
   if(Math.abs(y2-y1)>5)
   {
    if(y1>y2)
     ydir=6;
    else
     ydir=2;
   }
   if(xdir!=-1)
    heading=xdir;
   if(ydir!=-1)
    heading=ydir;
   if(xdir==0 && ydir==2)
    heading=1;
   if(xdir==0 && ydir==6)
    heading=7;
   if(xdir==4 && ydir==6)
    heading=5;
   if(xdir==4 && ydir==2)
    heading=3;
   c.move[1]=true;
   motionFlow=0;
  }
  c.dir[1]=heading;
 } public void shootat(int x2,int y2,int x1,int y1,Control c)
 {
  // Beyond the squared radius diam, it keeps steering; within it, it fires once and stops moving.
  if(getpy(x1,x2,y1,y2)>diam)
  {
   int heading=0;
   int ydir=-1;
   int xdir=-1;
   // The comparisons are mirrored from getdir: here x1<x2 gives 0.
   if(Math.abs(x2-x1)>5)
   {
    if(x1<x2)
     xdir=0;
    else
     xdir=4;
   }
   if(Math.abs(y2-y1)>5)
   {
    if(y1<y2)
     ydir=6;
    else
     ydir=2;
   }
   if(xdir!=-1)
    heading=xdir;
   if(ydir!=-1)
    heading=ydir;
   if(xdir==0 && ydir==2)
    heading=1;
   if(xdir==0 && ydir==6)
    heading=7;
   if(xdir==4 && ydir==6)
    heading=5;
   if(xdir==4 && ydir==2)
    heading=3;
   c.move[1]=true;
   c.dir[1]=heading;
  }
  else
  {
   if(passthat==false)
   {
    c.shoot[1]=true;
    cnts=5;
   }
   else
   {
    c.pass[1]=true;
    cntp=5;
   }
   c.move[1]=false;
  }
 } // squared distance between (x1,z1) and (x2,z2)
 public int getpy(int x1,int x2,int z1,int z2)
 {
  // No square root is taken, so thresholds are squared: 400 means 20 units and 40000 means 200.
  return (x1-x2)*(x1-x2) + (z1-z2)*(z1-z2);
 } public boolean corner(int sz,int sy,int mdir)
 {
  boolean incorner=false;
  if(mdir==0)
  {
   // Example: sz=-150 and sy=120 give (350,190), whose squared distance to (400,200) is 2600, with
   // 190 > 100, so the point is in the corner.
   if(getpy(200-sz,400,Math.abs(310-sy),200)<30000 && Math.abs(310-sy)>100)
    incorner=true;
  }
  else
  {
   if(getpy(200-sz,-400,Math.abs(310-sy),200)<30000 && Math.abs(310-sy)>100)
    incorner=true;
  }
  return incorner;
 } public void play(Control c,int level,int sx,int sz,int sy,int mdir[],int px[],int pz[],boolean with[],int focus[],int shoot[],int cnt,int action[],int near,int att[],int def[],int score[])
 {
  int shotbias=0;
  int turnbias=0;
  // n is a field, so the last valid near is kept when -1 is passed.
  if(near!=-1)
   n=near;
  // shotbias and turnbias are clamped to -7..7; shotbias raises the shot chance and turnbias
  // shortens turn intervals.
  shotbias=def[1]-att[0]+(score[0]-score[1])+level;
  turnbias=att[1]-def[0]+(score[0]-score[1])+level;
  if(shotbias>7)
   shotbias=7;
  if(shotbias<-7)
   shotbias=-7;
  if(turnbias>7)
   turnbias=7;
  if(turnbias<-7)
   turnbias=-7;
  // foremost stays true only if none of entries 10 to 19 lies more than 30 units past
  // px[focus[1]] in direction mdir[1].
  boolean foremost=true;
  // Entries 10 to 19 are the ones compared.
  for(int j=10;j<20;j++)
  {
   if(mdir[1]==4 && px[j]<px[focus[1]]-30)
    foremost=false;
   if(mdir[1]==0 && px[j]>px[focus[1]]+30)
    foremost=false;
  }

  if(shoot[1]==0 || shoot[1]==2)
  {
   // A move request therefore lasts at most 20 calls in these modes.
   if(motionFlow==20)
   {
    c.move[1]=false;
    motionFlow=0;
   }
   else
   {
    motionFlow++;
   }
   if(cnts==5)
   {
    if(c.shoot[1]==true)
     c.shoot[1]=false;
   }
   else
   {
    cnts++;
   }
   if(cntp==5)
   {
    if(c.pass[1]==true)
     c.pass[1]=false;
   }
   else
   {
    cntp++;
   }
   // lasts records which side most recently had mode 2.
   if(shoot[1]==2)
    lasts=1;
   if(shoot[0]==2)
    lasts=0;
   if(!with[focus[1]])
   {
    boolean kicking=false;
    for(int l=0;l<10;l++)
    {
     if(action[l]!=5 && action[l]!=6)
      continue;
     kicking=true;
    }

    if(n==focus[1])
     getdir(px[focus[1]],pz[focus[1]],200-sz,310-sy,mdir[1],c);
    if(with[focus[0]])
    {
     // The check is within about 63 units, and only on 40% of calls. atmptn is reset once n leaves
     // that range, which allows a new attempt.
     if(getpy(px[n],200-sz,pz[n],310-sy)<4000)
     {
      if(Math.random()>0.6)
      {
       if(Math.random()*10+shotbias>5 || Math.random()>0.8)
       {
        if(atmptn!=n)
        {
         c.move[1]=true;
         motionFlow=0;
         c.shoot[1]=true;
         cnts=0;
        }
       }
       atmptn=n;
      }
     }
     else
     {
      atmptn=-1;
     }
    }
    // Adding sz and sy is the same as measuring from (200-sz, 310-sy): true within 20 units.
    if(getpy(px[focus[1]]+sz,200,pz[focus[1]]+sy,310)<400)
    {
     // tried allows one kick per approach; it clears when the distance grows past 20 units.
     if(tried==false && sy>10 && sy<45)
     {
      if(!kicking && lastn!=focus[1] && (Math.random()>0.4 || shoot[1]==2))
      {
       // Near the goal point (±425,0) on the mdir side it always shoots. Otherwise it shoots 40%
       // of the time, or it passes in a random direction.
       if(getpy(px[focus[1]],425,pz[focus[1]],0)<40000 && mdir[1]==0 || getpy(px[focus[1]],-425,pz[focus[1]],0)<40000 && mdir[1]==4)
       {
        c.shoot[1]=true;
        cnts=5;
       }
       else
       {
        if(Math.random()>0.6)
        {
         c.shoot[1]=true;
         cnts=5;
        }
        else
        {
         c.pass[1]=true;
         c.dir[1]=(int)(Math.random()*8);
         cntp=0;
         c.move[1]=true;
         motionFlow=0;
        }
       }
      }
      tried=true;
     }
    }
    else
    {
     if(tried==true)
      tried=false;
    }
    if(Math.abs(200-sz)>400 || Math.abs(310-sy)>200)
    {
     c.move[1]=false;
    }
   }
   else
   {
    c.move[1]=true;
    if(tcnt>randturn)
    {
     c.dir[1]=mdir[1]+(int)(Math.random()*3)-1;
     // && binds tighter than ||, so corner() alone forces the vertical direction 6 or 2.
     if(randturn>20-turnbias && c.dir[1]!=2 && c.dir[1]!=4 && getpy(Math.abs(200-sz),400,Math.abs(310-sy),0)>40000 || corner(sz,sy,mdir[1]))
     {
      if(310-sy<0)
       c.dir[1]=6;
      else
       c.dir[1]=2;
     }
     tcnt=0;
     // Example: with turnbias=7 the next interval falls between -7 and 17, so turns come sooner.
     randturn=(int)((Math.random()*25)-turnbias);
    }
    else
    {
     tcnt++;
    }
    // Near the edges or the target point, randact shrinks so that the next action fires sooner.
    if(Math.abs(310-sy)>190)
     randact-=5;
    if(getpy(Math.abs(200-sz),400,Math.abs(310-sy),0)<10000)
     randact-=5;
    if(mdir[1]==4)
    {
     if(200-sz>250)
      randact-=10;
     else
     if(c.dir[1]==0)
      randturn-=10;
     if(200-sz<-250)
      randact-=5+level;
    }
    else
    {
     if(200-sz<-250)
      randact-=10;
     else
     if(c.dir[1]==4)
      randturn-=10;
     if(200-sz>250)
      randact-=5+level;
    }
    // Setting ready=1 starts a countdown. The same call raises it to 2 and the next call to 3, and
    // the call after that shoots or passes.
    if(acnt>randact && ready==0)
    {
     if(mdir[1]==4)
     {
      if(310-sy<0)
       c.dir[1]=5;
      else
       c.dir[1]=3;
     }
     else
     {
      if(310-sy<0)
       c.dir[1]=7;
      else
       c.dir[1]=1;
     }
     if(Math.random()>0.6)
      c.dir[1]=mdir[1];
     if(mdir[1]==4 && 200-sz>250 && lasts==0 && Math.abs(310-sy)>40)
      c.dir[1]=0;
     if(mdir[1]==0 && 200-sz<-250 && lasts==0 && Math.abs(310-sy)>40)
      c.dir[1]=4;
     if(corner(sz,sy,mdir[1]))
     {
      if(310-sy<0)
       c.dir[1]=6;
      else
       c.dir[1]=2;
     }
     else
     if(foremost && (Math.random()>0.6 || Math.abs(200-sz)<250))
      c.dir[1]=mdir[1];
     ready=1;
     randturn++;
     acnt=0;
     // With level=2 the next wait is 0 to 69 ticks.
     randact=(int)(Math.random()*(80-level*5));
    }
    else
    {
     acnt++;
    }
    if(ready!=0)
     if(ready==3)
     {
      // Within 150 units of the goal point it always shoots; otherwise it shoots 50% of the time,
      // or 70% when foremost.
      if(mdir[1]==4 && getpy(200-sz,-400,310-sy,0)<22500 || mdir[1]==0 && getpy(200-sz,400,310-sy,0)<22500)
       c.shoot[1]=true;
      else
      if(!foremost)
      {
       if(Math.random()>0.5)
        c.shoot[1]=true;
       else
        c.pass[1]=true;
      }
      else
      {
       if(Math.random()>0.3)
        c.shoot[1]=true;
       else
        c.pass[1]=true;
      }
      ready=0;
     }
     else
     {
      ready++;
     }
   }
  }
  if(shoot[1]==1)
  {
   // On the first call in mode 1, maxtude picks a duration. Later tests override earlier ones, and
   // being within 100 units of (±400,0) forces 1 or 2.
   if(is==0)
   {
    maxtude=1+(int)(Math.random()*2);
    if(mdir[1]==4 && 200-sz>100 || mdir[1]==0 && 200-sz<-100)
    {
     if(c.dir[1]==mdir[1])
      maxtude=4+(int)(Math.random()*2);
     if(Math.abs(310-sy)>100)
      maxtude=4+(int)(Math.random()*2);
    }
    if(getpy(px[focus[1]],400,pz[focus[1]],0)<40000 && mdir[1]==0 || getpy(px[focus[1]],-400,pz[focus[1]],0)<40000 && mdir[1]==4)
    {
     if(c.dir[1]!=6 && c.dir[1]!=2)
      maxtude=3+(int)(Math.random()*7);
    }
    else
    if(foremost)
    {
     if(c.dir[1]==mdir[1])
      maxtude=12+(int)(Math.random()*8);
    }
    if(getpy(Math.abs(200-sz),400,Math.abs(310-sy),0)<10000)
     maxtude=1+(int)(Math.random()*2);
    ok=false;
   }
   // One steering change per run, guarded by ok; with maxtude below 4 it happens on the very first
   // call.
   if(is>maxtude-4)
    if(!ok)
    {
     if(c.dir[1]!=6 && c.dir[1]!=2)
     {
      if((mdir[1]!=4 || c.dir[1]!=0) && (mdir[1]!=0 || c.dir[1]!=4))
       if(maxtude<10)
        c.dir[1]=c.dir[1]+(int)(Math.random()*3)-1;
       else
       if(mdir[1]==4)
       {
        if(310-sy>50)
         c.dir[1]=3;
        if(310-sy<-50)
         c.dir[1]=5;
       }
       else
       {
        if(310-sy>50)
         c.dir[1]=1;
        if(310-sy<-50)
         c.dir[1]=7;
       }
     }
     else
     {
      if(200-sz>310)
       c.dir[1]=4;
      if(200-sz<-310)
       c.dir[1]=0;
     }
     ok=true;
    }
   // is stays at maxtude, keeping c.shoot[1] released until shoot[1] leaves 1 and is resets.
   if(is==maxtude)
   {
    c.shoot[1]=false;
    lastn=focus[1];
   }
   else
   {
    is++;
   }
  }
  else
  if(is!=0)
   is=0;
  // These modes run on the cnt timer, and mode 3 shifts every threshold by 10.
  if(shoot[1]==8 || shoot[1]==9 || shoot[1]==6 || shoot[1]==7 || shoot[1]==3 || shoot[1]==5)
  {
   int delay=0;
   if(shoot[1]==3)
    delay=10;
   if(cnt==3+delay)
   {
    lastn=focus[1];
    ii=10+(int)(Math.random()*10);
    c.dir[1]=(int)(Math.random()*8);
    c.move[1]=true;
    maxout=0;
    diam=200;
    // Rejection sampling over entries 10 to 19 stops after 100 tries. maxout==100 means no entry
    // matched and ii is left at the last draw.
    if(shoot[1]==8)
     for(;(px[ii]>200-sz+150 || px[ii]<200-sz-150 || pz[ii]>0 || ii==focus[1]) && maxout!=100;maxout++)
      ii=10+(int)(Math.random()*10);
    if(shoot[1]==9)
     for(;(px[ii]>200-sz+150 || px[ii]<200-sz-150 || pz[ii]<0 || ii==focus[1]) && maxout!=100;maxout++)
      ii=10+(int)(Math.random()*10);
    if(shoot[1]==6 || shoot[1]==7)
    {
     if(mdir[1]==4)
      for(;(px[ii]>-100 || ii==focus[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10);
     if(mdir[1]==0)
      for(;(px[ii]<100 || ii==focus[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10);
    }
    if(shoot[1]==3 || shoot[1]==5)
    {
     if(mdir[1]==4)
      for(;(px[ii]<-100 || ii==focus[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10);
     if(mdir[1]==0)
      for(;(px[ii]>100 || ii==focus[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10);
    }
    // shootat fires once the squared distance falls under diam. A pass uses 100 (10 units);
    // otherwise diam is drawn from 100 to 999, about 10 to 31 units.
    passthat=false;
    if(shoot[1]==6 || shoot[1]==7)
     if(getpy(px[ii],200-sz,pz[ii],310-sy)<10000)
      passthat=true;
    if(shoot[1]==3 || shoot[1]==5)
    {
     if(getpy(px[ii],200-sz,pz[ii],310-sy)<30000 && Math.random()>0.3)
      passthat=true;
     if(passthat==false)
     {
      diam=(int)(Math.random()*1000);
      for(;diam<100;diam=(int)(Math.random()*1000));
     }
     else
     {
      diam=100;
     }
    }
   }
   if(cnt>14+delay)
    shootat(px[ii],pz[ii],200-sz,310-sy,c);
   // When no target matched, it fires one call early; maxout is then cleared so this fires only
   // once.
   if(cnt>60+delay && maxout==100)
   {
    c.shoot[1]=true;
    cnts=5;
    c.move[1]=false;
    maxout=0;
   }
   if(cnt>61+delay)
   {
    c.shoot[1]=true;
    cnts=5;
    c.move[1]=false;
    maxout=0;
   }
  }
  if(shoot[1]==4 && cnt>20)
  {
   c.pass[1]=true;
   cntp=5;
  }
  // The ±1 adjustments can reach 8 or -1 only from 7 or 0, so these two checks wrap dir back into
  // 0..7.
  if(c.dir[1]==8)
   c.dir[1]=0;
  if(c.dir[1]==-1)
   c.dir[1]=7;
 }
}
