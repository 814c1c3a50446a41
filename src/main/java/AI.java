public class AI
{
 int motionFlow=0;
 int cnts=0;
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
 public void getdir(int x2,int y2,int x1,int y1,int dir,Control Control1)
 {
  byte b=(byte)-1;
  byte b1=(byte)-1;
  int i=dir;
  if(getpy(x1,x2,y1,y2)>100)
  {
   if(Math.abs(x2-x1)>5)
   {
    if(x1>x2)
     b1=0;
    else
     b1=4;
   }
   // Each axis has a 5-unit dead zone, so a nearly aligned target yields a straight heading.
   if(Math.abs(y2-y1)>5)
   {
    if(y1>y2)
     b=6;
    else
     b=2;
   }
   // The y heading overrides the x heading; the pairs below then replace both with a diagonal.
   if(b1!=(byte)-1)
    i=b1;
   if(b!=(byte)-1)
    i=b;
   if(b1==0 && b==2)
    i=1;
   if(b1==0 && b==6)
    i=7;
   if(b1==4 && b==6)
    i=5;
   if(b1==4 && b==2)
    i=3;
   Control1.move[1]=true;
   motionFlow=0;
  }
  Control1.dir[1]=i;
 } public void shootat(int x2,int y2,int x1,int y1,Control Control1)
 {
  if(getpy(x1,x2,y1,y2)>diam)
  {
   byte b=(byte)0;
   byte b1=(byte)-1;
   byte b2=(byte)-1;
   if(Math.abs(x2-x1)>5)
   {
    if(x1<x2)
     b2=0;
    else
     b2=4;
   }
   if(Math.abs(y2-y1)>5)
   {
    if(y1<y2)
     b1=6;
    else
     b1=2;
   }
   if(b2!=(byte)-1)
    b=b2;
   if(b1!=(byte)-1)
    b=b1;
   if(b2==0 && b1==2)
    b=1;
   if(b2==0 && b1==6)
    b=7;
   if(b2==4 && b1==6)
    b=5;
   if(b2==4 && b1==2)
    b=3;
   Control1.move[1]=true;
   Control1.dir[1]=b;
  }
  else
  {
   if(passthat==false)
   {
    Control1.shoot[1]=true;
    cnts=5;
   }
   else
   {
    Control1.pass[1]=true;
    cntp=5;
   }
   Control1.move[1]=false;
  }
 } // squared distance between (i,k) and (j,l)
 public int getpy(int i,int j,int k,int l)
 {
  return (i-j)*(i-j) + (k-l)*(k-l);
 } public boolean corner(int i,int j,int k)
 {
  boolean flag=false;
  if(k==0)
  {
   if(getpy(200-i,400,Math.abs(310-j),200)<30000 && Math.abs(310-j)>100)
    flag=true;
  }
  else
  {
   if(getpy(200-i,-400,Math.abs(310-j),200)<30000 && Math.abs(310-j)>100)
    flag=true;
  }
  return flag;
 } public void play(Control Control1,int i,int i58,int j58,int i59,int ai20[],int ai21[],int ai22[],boolean aflag[],int ai23[],int ai24[],int i60,int ai25[],int nn,int ai26[],int ai27[],int ai28[])
 {
  int k=10;
  int i2=0;
  int j2=0;
  if(nn!=-1)
   n=nn;
  // i2 and j2 are clamped to -7..7; i2 raises the shot chance and j2 shortens turn intervals.
  i2=ai27[1]-ai26[0]+(ai28[0]-ai28[1])+i;
  j2=ai26[1]-ai27[0]+(ai28[0]-ai28[1])+i;
  if(i2>7)
   i2=7;
  if(i2<-7)
   i2=-7;
  if(j2>7)
   j2=7;
  if(j2<-7)
   j2=-7;
  // flag stays true only if none of entries 10 to 19 lies more than 30 units past ai21[ai23[1]] in
  // direction ai20[1].
  boolean flag=true;
  for(int j=k;j<20;j++)
  {
   if(ai20[1]==4 && ai21[j]<ai21[ai23[1]]-30)
    flag=false;
   if(ai20[1]==0 && ai21[j]>ai21[ai23[1]]+30)
    flag=false;
  }

  if(ai24[1]==0 || ai24[1]==2)
  {
   // A move lasts at most 20 ticks unless something resets motionFlow.
   if(motionFlow==20)
   {
    Control1.move[1]=false;
    motionFlow=0;
   }
   else
   {
    motionFlow++;
   }
   // A press set with cnts=0 is held for five ticks before release; cntp works the same for pass.
   if(cnts==5)
   {
    if(Control1.shoot[1]==true)
     Control1.shoot[1]=false;
   }
   else
   {
    cnts++;
   }
   if(cntp==5)
   {
    if(Control1.pass[1]==true)
     Control1.pass[1]=false;
   }
   else
   {
    cntp++;
   }
   if(ai24[1]==2)
    lasts=1;
   if(ai24[0]==2)
    lasts=0;
   if(!aflag[ai23[1]])
   {
    boolean flag1=false;
    for(int l=0;l<10;l++)
    {
     if(ai25[l]!=5 && ai25[l]!=6)
      continue;
     flag1=true;
    }

    if(n==ai23[1])
     getdir(ai21[ai23[1]],ai22[ai23[1]],200-j58,310-i59,ai20[1],Control1);
    if(aflag[ai23[0]])
    {
     if(getpy(ai21[n],200-j58,ai22[n],310-i59)<4000)
     {
      if(Math.random()>0.6)
      {
       if(Math.random()*10D+(double)i2>5D || Math.random()>0.8)
       {
        if(atmptn!=n)
        {
         Control1.move[1]=true;
         motionFlow=0;
         Control1.shoot[1]=true;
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
    // Adding j58 and i59 is the same as measuring from (200-j58, 310-i59): true within 20 units.
    if(getpy(ai21[ai23[1]]+j58,200,ai22[ai23[1]]+i59,310)<400)
    {
     // tried allows one attempt per approach; it clears once the point is 20 or more units away.
     if(tried==false && i59>10 && i59<45)
     {
      if(!flag1 && lastn!=ai23[1] && (Math.random()>0.4 || ai24[1]==2))
      {
       if(getpy(ai21[ai23[1]],425,ai22[ai23[1]],0)<40000 && ai20[1]==0 || getpy(ai21[ai23[1]],-425,ai22[ai23[1]],0)<40000 && ai20[1]==4)
       {
        Control1.shoot[1]=true;
        cnts=5;
       }
       else
       {
        if(Math.random()>0.6)
        {
         Control1.shoot[1]=true;
         cnts=5;
        }
        else
        {
         Control1.pass[1]=true;
         Control1.dir[1]=(int)(Math.random()*8D);
         cntp=0;
         Control1.move[1]=true;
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
    if(Math.abs(200-j58)>400 || Math.abs(310-i59)>200)
    {
     Control1.move[1]=false;
    }
   }
   else
   {
    Control1.move[1]=true;
    if(tcnt>randturn)
    {
     // This can give -1 or 8; the end of play wraps those to 7 and 0.
     Control1.dir[1]=ai20[1]+(int)(Math.random()*3D)-1;
     if(randturn>20-j2 && Control1.dir[1]!=2 && Control1.dir[1]!=4 && getpy(Math.abs(200-j58),400,Math.abs(310-i59),0)>40000 || corner(j58,i59,ai20[1]))
     {
      if(310-i59<0)
       Control1.dir[1]=6;
      else
       Control1.dir[1]=2;
     }
     tcnt=0;
     randturn=(int)((Math.random()*25D)-(double)j2);
    }
    else
    {
     tcnt++;
    }
    if(Math.abs(310-i59)>190)
     randact-=5;
    if(getpy(Math.abs(200-j58),400,Math.abs(310-i59),0)<10000)
     randact-=5;
    if(ai20[1]==4)
    {
     if(200-j58>250)
      randact-=10;
     else
     if(Control1.dir[1]==0)
      randturn-=10;
     if(200-j58<-250)
      randact-=5+i;
    }
    else
    {
     if(200-j58<-250)
      randact-=10;
     else
     if(Control1.dir[1]==4)
      randturn-=10;
     if(200-j58>250)
      randact-=5+i;
    }
    // Lower randact fires sooner; the penalties above cut it near edges.
    if(acnt>randact && ready==0)
    {
     if(ai20[1]==4)
     {
      if(310-i59<0)
       Control1.dir[1]=5;
      else
       Control1.dir[1]=3;
     }
     else
     {
      if(310-i59<0)
       Control1.dir[1]=7;
      else
       Control1.dir[1]=1;
     }
     if(Math.random()>0.6)
      Control1.dir[1]=ai20[1];
     if(ai20[1]==4 && 200-j58>250 && lasts==0 && Math.abs(310-i59)>40)
      Control1.dir[1]=0;
     if(ai20[1]==0 && 200-j58<-250 && lasts==0 && Math.abs(310-i59)>40)
      Control1.dir[1]=4;
     if(corner(j58,i59,ai20[1]))
     {
      if(310-i59<0)
       Control1.dir[1]=6;
      else
       Control1.dir[1]=2;
     }
     else
     if(flag && (Math.random()>0.6 || Math.abs(200-j58)<250))
      Control1.dir[1]=ai20[1];
     // ready goes 1 to 2 this tick and 3 the next, so the shot or pass fires two calls after the
     // heading is chosen.
     ready=1;
     randturn++;
     acnt=0;
     // With i=2 the next wait is 0 to 69 ticks.
     randact=(int)(Math.random()*(80-i*5));
    }
    else
    {
     acnt++;
    }
    if(ready!=0)
     if(ready==3)
     {
      if(ai20[1]==4 && getpy(200-j58,-400,310-i59,0)<22500 || ai20[1]==0 && getpy(200-j58,400,310-i59,0)<22500)
       Control1.shoot[1]=true;
      else
      if(!flag)
      {
       if(Math.random()>0.5)
        Control1.shoot[1]=true;
       else
        Control1.pass[1]=true;
      }
      else
      {
       if(Math.random()>0.3)
        Control1.shoot[1]=true;
       else
        Control1.pass[1]=true;
      }
      ready=0;
     }
     else
     {
      ready++;
     }
   }
  }
  // is counts ticks up to maxtude, the hold length: 1-2 by default, 4-5, 3-9 or 12-19 by
  // situation.
  if(ai24[1]==1)
  {
   if(is==0)
   {
    maxtude=1+(int)(Math.random()*2D);
    if(ai20[1]==4 && 200-j58>100 || ai20[1]==0 && 200-j58<-100)
    {
     if(Control1.dir[1]==ai20[1])
      maxtude=4+(int)(Math.random()*2D);
     if(Math.abs(310-i59)>100)
      maxtude=4+(int)(Math.random()*2D);
    }
    if(getpy(ai21[ai23[1]],400,ai22[ai23[1]],0)<40000 && ai20[1]==0 || getpy(ai21[ai23[1]],-400,ai22[ai23[1]],0)<40000 && ai20[1]==4)
    {
     if(Control1.dir[1]!=6 && Control1.dir[1]!=2)
      maxtude=3+(int)(Math.random()*7D);
    }
    else
    if(flag)
    {
     if(Control1.dir[1]==ai20[1])
      maxtude=12+(int)(Math.random()*8D);
    }
    if(getpy(Math.abs(200-j58),400,Math.abs(310-i59),0)<10000)
     maxtude=1+(int)(Math.random()*2D);
    ok=false;
   }
   // The heading is adjusted once per hold; for maxtude 3 or less this happens on the first tick.
   if(is>maxtude-4)
    if(!ok)
    {
     if(Control1.dir[1]!=6 && Control1.dir[1]!=2)
     {
      if((ai20[1]!=4 || Control1.dir[1]!=0) && (ai20[1]!=0 || Control1.dir[1]!=4))
       if(maxtude<10)
        Control1.dir[1]=Control1.dir[1]+(int)(Math.random()*3D)-1;
       else
       if(ai20[1]==4)
       {
        if(310-i59>50)
         Control1.dir[1]=3;
        if(310-i59<-50)
         Control1.dir[1]=5;
       }
       else
       {
        if(310-i59>50)
         Control1.dir[1]=1;
        if(310-i59<-50)
         Control1.dir[1]=7;
       }
     }
     else
     {
      if(200-j58>310)
       Control1.dir[1]=4;
      if(200-j58<-310)
       Control1.dir[1]=0;
     }
     ok=true;
    }
   // is stays at maxtude, keeping shoot released until ai24[1] leaves 1 and is resets.
   if(is==maxtude)
   {
    Control1.shoot[1]=false;
    lastn=ai23[1];
   }
   else
   {
    is++;
   }
  }
  else
  if(is!=0)
   is=0;
  if(ai24[1]==8 || ai24[1]==9 || ai24[1]==6 || ai24[1]==7 || ai24[1]==3 || ai24[1]==5)
  {
   byte b1=0;
   if(ai24[1]==3)
    b1=10;
   // The target is picked once; ii persists because shootat reads it on later ticks.
   if((int)i60==3+b1)
   {
    lastn=ai23[1];
    ii=10+(int)(Math.random()*10D);
    Control1.dir[1]=(int)(Math.random()*8D);
    Control1.move[1]=true;
    maxout=0;
    diam=200;
    // Up to 100 redraws; maxout==100 means no entry fitted and the last draw is used.
    if(ai24[1]==8)
     for(;(ai21[ii]>200-j58+150 || ai21[ii]<200-j58-150 || ai22[ii]>0 || (int)ii==ai23[1]) && maxout!=100;maxout++)
      ii=10+(int)(Math.random()*10D);
    if(ai24[1]==9)
     for(;(ai21[ii]>200-j58+150 || ai21[ii]<200-j58-150 || ai22[ii]<0 || (int)ii==ai23[1]) && maxout!=100;maxout++)
      ii=10+(int)(Math.random()*10D);
    if((int)ai24[1]==6 || (int)ai24[1]==7)
    {
     if((int)ai20[1]==4)
      for(;(ai21[ii]>-100 || (int)ii==ai23[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10D);
     if((int)ai20[1]==0)
      for(;(ai21[ii]<100 || (int)ii==ai23[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10D);
    }
    if(ai24[1]==3 || ai24[1]==5)
    {
     if(ai20[1]==4)
      for(;(ai21[ii]<-100 || (int)ii==ai23[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10D);
     if(ai20[1]==0)
      for(;(ai21[ii]>100 || (int)ii==ai23[1]) && maxout!=100;maxout++)
       ii=10+(int)(Math.random()*10D);
    }
    passthat=false;
    if(ai24[1]==6 || ai24[1]==7)
     if(getpy(ai21[ii],200-j58,ai22[ii],310-i59)<10000)
      passthat=true;
    if(ai24[1]==3 || ai24[1]==5)
    {
     if(getpy(ai21[ii],200-j58,ai22[ii],310-i59)<30000 && Math.random()>0.3)
      passthat=true;
     if(passthat==false)
     {
      diam=(int)(Math.random()*1000D);
      // diam is a squared distance of 100 to 999, rejecting draws under 100.
      for(;diam<100;diam=(int)(Math.random()*1000D));
     }
     else
     {
      diam=100;
     }
    }
   }
   if((int)i60>14+b1)
    shootat(ai21[ii],ai22[ii],200-j58,310-i59,Control1);
   // Without a fitting target the shot comes a tick earlier.
   if((int)i60>60+b1 && maxout==100)
   {
    Control1.shoot[1]=true;
    cnts=5;
    Control1.move[1]=false;
    maxout=0;
   }
   if((int)i60>61+b1)
   {
    Control1.shoot[1]=true;
    cnts=5;
    Control1.move[1]=false;
    maxout=0;
   }
  }
  if((int)ai24[1]==4 && (int)i60>20)
  {
   Control1.pass[1]=true;
   cntp=5;
  }
  // Wraps one step past either end back into 0..7.
  if(Control1.dir[1]==8)
   Control1.dir[1]=0;
  if(Control1.dir[1]==-1)
   Control1.dir[1]=7;
 }
}
