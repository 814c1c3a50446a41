public class ReplayData
{

 int px[][];
 int pz[][];
 int dir[][];
 int act[][];
 int kx[][];
 int kz[][];
 int ky[][];
 int trk[][];
 int cx[];
 int cy[];
 int cz[];
 int gat;
 int rcnt;
    public ReplayData()
    {
     // 100 frames of 20 players and 2 keepers, all starting empty.
     px=new int[100][20];
     pz=new int[100][20];
     dir=new int[100][20];
     act=new int[100][20];
     kx=new int[100][2];
     kz=new int[100][2];
     ky=new int[100][2];
     trk=new int[100][2];
     cx=new int[100];
     cy=new int[100];
     cz=new int[100];
     gat=0;
     rcnt=0;
    }

    /**
     * Moves every frame one down and keeps the newest at 99. gat follows its frame down, so it
     * drifts below 0 once the goal frame has left the buffer.
     */
    public void catchframe(int px1[],int pz1[],int dir1[],int act1[],int sx,int sz,int sy,
                           int kx1[],int kz1[],int ky1[],int trk1[])
    {
        for(int f=0;f<99;f++)
        {
         px[f]=px[f+1];
         pz[f]=pz[f+1];
         dir[f]=dir[f+1];
         act[f]=act[f+1];
         kx[f]=kx[f+1];
         kz[f]=kz[f+1];
         ky[f]=ky[f+1];
         trk[f]=trk[f+1];
         cx[f]=cx[f+1];
         cy[f]=cy[f+1];
         cz[f]=cz[f+1];
        }
        px[99]=px1.clone();
        pz[99]=pz1.clone();
        dir[99]=dir1.clone();
        act[99]=act1.clone();
        kx[99]=kx1.clone();
        kz[99]=kz1.clone();
        ky[99]=ky1.clone();
        trk[99]=trk1.clone();
        cx[99]=sx;
        cy[99]=sy;
        cz[99]=sz;
        if(rcnt<100)
         rcnt++;
        gat--;
    }
}
